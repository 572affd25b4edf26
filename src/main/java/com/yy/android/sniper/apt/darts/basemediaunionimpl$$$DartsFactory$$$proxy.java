/*
 * Registers ten service interfaces, each mapped to a Darts entry whose InnerClass callback hands
 * back a single shared implementation object. The constructor runs init, which fills mDartsMap.
 * getDartsMap then returns that map, and getDartsFactoryName returns a fixed identifier string.
 * Each implementation sits in its own private static holder class, so it is built only on the
 * first call of its matching public static getter. The map callback and the static getter return
 * the same object.
 */
package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.Darts;
import com.yy.android.sniper.api.darts.DartsFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class basemediaunionimpl$$$DartsFactory$$$proxy implements DartsFactory {

    /**
     * Keyed by interface class, with one entry per interface. It is filled only in init and
     * returned by reference, so a caller that changes the map changes this factory's registry.
     * HashMap is not synchronized.
     */
    private Map<Class, Darts> mDartsMap;
    private List<Darts>       mDartsList;

    public basemediaunionimpl$$$DartsFactory$$$proxy() {
        // init must finish before getDartsMap is used, otherwise the map would still be null.
        init();
    }

    private void init() {
        // A new map is made on each init call. A later put with an equal key would replace the
        // earlier entry, but all ten keys below are distinct, so the map ends with ten entries.
        mDartsMap = new HashMap<>();
        // Building the Darts entry does not construct the implementation. The anonymous InnerClass
        // defers that until getImplInstance is called, so registering all ten stays cheap. The
        // boolean is true for every entry here.
        final Darts dart0 = new com.yy.android.sniper.api.darts.Darts(true,
                new com.yy.android.sniper.api.darts.Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        // Delegating to the static getter keeps callers of the map and direct
                        // callers of the getter on one instance.
                        return getTemplateActionDiversityImplInstance();
                    }
                });
        // The pairing of interface to implementation exists only in this put and the callback
        // above it. A change to one must be matched in the other.
        mDartsMap.put(com.duowan.mobile.basemedia.watchlive.template.ITemplateActionDiversity.class, dart0);

        final Darts dart1 = new com.yy.android.sniper.api.darts.Darts(true,
                new com.yy.android.sniper.api.darts.Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return getUnionBeforeJoinChannelCoreImplInstance();
                    }
                });
        mDartsMap.put(com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionBeforeJoinChannelCore.class, dart1);

        final Darts dart2 = new com.yy.android.sniper.api.darts.Darts(true,
                new com.yy.android.sniper.api.darts.Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        // As with every entry, the returned object must implement the interface
                        // used as its key below. The compiler does not check this because
                        // getImplInstance returns Object.
                        return getFactoryLoadingCtrlDiversityInstance();
                    }
                });
        mDartsMap.put(com.duowan.mobile.basemedia.watchlive.template.IFactoryLoadingCtrlDiversity.class, dart2);

        final Darts dart3 = new com.yy.android.sniper.api.darts.Darts(true,
                new com.yy.android.sniper.api.darts.Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return getUnionMicCardViewCoreImplInstance();
                    }
                });
        mDartsMap.put(com.duowan.mobile.basemedia.api.miccard.IMicCardViewCore.class, dart3);

        final Darts dart4 = new com.yy.android.sniper.api.darts.Darts(true,
                new com.yy.android.sniper.api.darts.Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return getRoomBackActionDeversityInstance();
                    }
                });
        mDartsMap.put(com.yy.mobile.basemedia.IRoomBackActionDeversity.class, dart4);

        final Darts dart5 = new com.yy.android.sniper.api.darts.Darts(true,
                new com.yy.android.sniper.api.darts.Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return getLiveTemplateDeversityImplInstance();
                    }
                });
        mDartsMap.put(com.yy.mobile.basemedia.ILiveTemplateDeversity.class, dart5);

        final Darts dart6 = new com.yy.android.sniper.api.darts.Darts(true,
                new com.yy.android.sniper.api.darts.Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return getLiveAudioDiversityInstance();
                    }
                });
        mDartsMap.put(com.duowan.mobile.basemedia.watchlive.videoenable.ILiveAudioDiversity.class, dart6);

        final Darts dart7 = new com.yy.android.sniper.api.darts.Darts(true,
                new com.yy.android.sniper.api.darts.Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return getChannelJumpDiversityInstance();
                    }
                });
        mDartsMap.put(com.duowan.mobile.basemedia.api.channel.IChannelJumpDiversity.class, dart7);

        final Darts dart8 = new com.yy.android.sniper.api.darts.Darts(true,
                new com.yy.android.sniper.api.darts.Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return getHaokanUnionReportCoreImplInstance();
                    }
                });
        mDartsMap.put(com.duowan.mobile.basemedia.api.statistic.audiencevideo.IUnionReportCore.class, dart8);

        final Darts dart9 = new com.yy.android.sniper.api.darts.Darts(true,
                new com.yy.android.sniper.api.darts.Darts.InnerClass() {
                    @Override
                    public Object getImplInstance() {
                        return getHaoKanLoginJoinChannelInstance();
                    }
                });
        // The key interface and the implementation class carry unrelated names, so this put is the
        // only place that ties them together.
        mDartsMap.put(com.yy.mobile.basemedia.basemediadeversityapi.api.IUnionJoinChannelCore.class, dart9);
    }

    @Override
    public Map<Class, Darts> getDartsMap() {
        // Returns the live map, not a copy.
        return mDartsMap;
    }

    @Override
    public String getDartsFactoryName() {
        // The literal matches the class's simple name. Renaming the class does not update it.
        return "basemediaunionimpl$$$DartsFactory$$$proxy";
    }

    /**
     * Holder idiom: the first call loads the holder class, which constructs the implementation.
     * The JVM runs that class initialization once, even with concurrent callers. If the
     * constructor throws, that call gets ExceptionInInitializerError and later calls get
     * NoClassDefFoundError.
     */
    public static com.yy.mobile.livebasemedia.watchlive.template.TemplateActionDiversityImpl getTemplateActionDiversityImplInstance() {
        return TemplateActionDiversityImplDartsInnerInstance.instance;
    }

    /**
     * The holder has no other members, so nothing loads it before the getter reads instance.
     */
    private static class TemplateActionDiversityImplDartsInnerInstance {
        private static final com.yy.mobile.livebasemedia.watchlive.template.TemplateActionDiversityImpl instance = new com.yy.mobile.livebasemedia.watchlive.template.TemplateActionDiversityImpl();
    }

    /**
     * Same holder pattern. Repeated calls return the one object created on first access.
     */
    public static com.yy.mobile.livebasemedia.basemediaunionimpl.impl.UnionBeforeJoinChannelCoreImpl getUnionBeforeJoinChannelCoreImplInstance() {
        return UnionBeforeJoinChannelCoreImplDartsInnerInstance.instance;
    }

    private static class UnionBeforeJoinChannelCoreImplDartsInnerInstance {
        private static final com.yy.mobile.livebasemedia.basemediaunionimpl.impl.UnionBeforeJoinChannelCoreImpl instance = new com.yy.mobile.livebasemedia.basemediaunionimpl.impl.UnionBeforeJoinChannelCoreImpl();
    }

    public static com.yy.mobile.livebasemedia.basemediaunionimpl.impl.FactoryLoadingCtrlDiversity getFactoryLoadingCtrlDiversityInstance() {
        return FactoryLoadingCtrlDiversityDartsInnerInstance.instance;
    }

    private static class FactoryLoadingCtrlDiversityDartsInnerInstance {
        private static final com.yy.mobile.livebasemedia.basemediaunionimpl.impl.FactoryLoadingCtrlDiversity instance = new com.yy.mobile.livebasemedia.basemediaunionimpl.impl.FactoryLoadingCtrlDiversity();
    }

    public static com.yy.mobile.livebasemedia.basemediaunionimpl.impl.UnionMicCardViewCoreImpl getUnionMicCardViewCoreImplInstance() {
        return UnionMicCardViewCoreImplDartsInnerInstance.instance;
    }

    private static class UnionMicCardViewCoreImplDartsInnerInstance {
        private static final com.yy.mobile.livebasemedia.basemediaunionimpl.impl.UnionMicCardViewCoreImpl instance = new com.yy.mobile.livebasemedia.basemediaunionimpl.impl.UnionMicCardViewCoreImpl();
    }

    /**
     * Like every getter here, this is public static, so code can reach the implementation without
     * going through the map.
     */
    public static com.yy.mobile.livebasemedia.RoomBackActionDeversity getRoomBackActionDeversityInstance() {
        return RoomBackActionDeversityDartsInnerInstance.instance;
    }

    private static class RoomBackActionDeversityDartsInnerInstance {
        private static final com.yy.mobile.livebasemedia.RoomBackActionDeversity instance = new com.yy.mobile.livebasemedia.RoomBackActionDeversity();
    }

    public static com.yy.mobile.livebasemedia.LiveTemplateDeversityImpl getLiveTemplateDeversityImplInstance() {
        return LiveTemplateDeversityImplDartsInnerInstance.instance;
    }

    private static class LiveTemplateDeversityImplDartsInnerInstance {
        private static final com.yy.mobile.livebasemedia.LiveTemplateDeversityImpl instance = new com.yy.mobile.livebasemedia.LiveTemplateDeversityImpl();
    }

    public static com.yy.mobile.livebasemedia.LiveAudioDiversity getLiveAudioDiversityInstance() {
        return LiveAudioDiversityDartsInnerInstance.instance;
    }

    private static class LiveAudioDiversityDartsInnerInstance {
        private static final com.yy.mobile.livebasemedia.LiveAudioDiversity instance = new com.yy.mobile.livebasemedia.LiveAudioDiversity();
    }

    public static com.yy.mobile.livebasemedia.ChannelJumpDiversity getChannelJumpDiversityInstance() {
        return ChannelJumpDiversityDartsInnerInstance.instance;
    }

    private static class ChannelJumpDiversityDartsInnerInstance {
        private static final com.yy.mobile.livebasemedia.ChannelJumpDiversity instance = new com.yy.mobile.livebasemedia.ChannelJumpDiversity();
    }

    /**
     * The interface key for this implementation, IUnionReportCore, is only set in the put for
     * dart8.
     */
    public static com.yy.mobile.basemedia.basemediaunion.haokanunionreport.HaokanUnionReportCoreImpl getHaokanUnionReportCoreImplInstance() {
        return HaokanUnionReportCoreImplDartsInnerInstance.instance;
    }

    private static class HaokanUnionReportCoreImplDartsInnerInstance {
        private static final com.yy.mobile.basemedia.basemediaunion.haokanunionreport.HaokanUnionReportCoreImpl instance = new com.yy.mobile.basemedia.basemediaunion.haokanunionreport.HaokanUnionReportCoreImpl();
    }

    /**
     * Backs the IUnionJoinChannelCore entry registered last in init.
     */
    public static com.yy.mobile.basemedia.basemediaunion.channel.HaoKanLoginJoinChannel getHaoKanLoginJoinChannelInstance() {
        return HaoKanLoginJoinChannelDartsInnerInstance.instance;
    }

    private static class HaoKanLoginJoinChannelDartsInnerInstance {
        private static final com.yy.mobile.basemedia.basemediaunion.channel.HaoKanLoginJoinChannel instance = new com.yy.mobile.basemedia.basemediaunion.channel.HaoKanLoginJoinChannel();
    }

}
