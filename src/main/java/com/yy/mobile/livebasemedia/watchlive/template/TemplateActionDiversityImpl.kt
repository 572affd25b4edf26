/*
 * Registered through DartsRegister as an ITemplateActionDiversity implementation whose template
 * interception check returns true.
 */
package com.yy.mobile.livebasemedia.watchlive.template

import com.duowan.mobile.basemedia.watchlive.template.ITemplateActionDiversity
import com.yy.android.sniper.annotation.sneak.DartsRegister

@DartsRegister(dependent = ITemplateActionDiversity::class)
class TemplateActionDiversityImpl: ITemplateActionDiversity {


    /**
     * Returns true every time, reading no state and taking no input.
     */
    override fun interceptTemplate(): Boolean {
        return true
    }
}
