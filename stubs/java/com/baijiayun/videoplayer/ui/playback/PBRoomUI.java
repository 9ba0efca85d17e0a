// Stand-in for the BaijiaYun playback SDK (com.baijiayun.videoplayer.ui.playback.PBRoomUI), a remote video
// service: enterPBRoom checks its arguments (errors go to onEnterPBRoomFailed), then logs and records the
// replay it was asked to open instead of playing it.
package com.baijiayun.videoplayer.ui.playback;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class PBRoomUI {

    private static String lastRoomId;
    private static String lastToken;
    private static String lastSessionId;

    public static void enterPBRoom(Context context, String roomId, String token, String sessionId, OnEnterPBRoomFailedListener listener) {
        if (TextUtils.isEmpty(roomId)) {
            listener.onEnterPBRoomFailed("房间号不能为空");
            return;
        }
        if (TextUtils.isEmpty(token)) {
            listener.onEnterPBRoomFailed("token不能为空");
            return;
        }
        lastRoomId = roomId;
        lastToken = token;
        lastSessionId = sessionId;
        Log.i("PBRoomUI", "enterPBRoom " + roomId + " session " + sessionId);
    }

    public static String getLastRoomId() {
        return lastRoomId;
    }

    public static String getLastToken() {
        return lastToken;
    }

    public static String getLastSessionId() {
        return lastSessionId;
    }

    public interface OnEnterPBRoomFailedListener {

        void onEnterPBRoomFailed(String s);
    }
}
