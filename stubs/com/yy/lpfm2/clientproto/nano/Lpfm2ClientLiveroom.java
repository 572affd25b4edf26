// Stand-in for the room-info service's protocol messages: plain classes with the fields the code reads.
package com.yy.lpfm2.clientproto.nano;

public final class Lpfm2ClientLiveroom {
    public static final class GetClientLiveRoomInfoReq {
        public String sid = "";
        public String ssid = "";
    }

    public static final class GetClientLiveRoomInfoResp {
        public ClientLiveRoomInfo clientLiveRoomInfo;
    }

    public static final class ClientLiveRoomInfo {
        public String bizExtInfo = "";

        @Override
        public String toString() {
            return "ClientLiveRoomInfo{bizExtInfo=" + bizExtInfo + "}";
        }
    }
}
