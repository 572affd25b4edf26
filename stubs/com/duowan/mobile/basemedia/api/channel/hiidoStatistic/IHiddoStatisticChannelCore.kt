// Stand-in for the host's statistic core that knows the device id.
package com.duowan.mobile.basemedia.api.channel.hiidoStatistic

interface IHiddoStatisticChannelCore {
    val hdid: String
}
