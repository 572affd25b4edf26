// Stand-in for androidx.fragment's FragmentActivity, which no registry here serves.
package androidx.fragment.app

import android.app.Activity

/**
 * Lacks supportFragmentManager, unlike androidx's.
 */
open class FragmentActivity : Activity()
