// Stand-in for the BaijiaYun live-class SDK (com.baijiayun.live.ui.LiveSDKWithUI), a remote video service:
// enterRoom checks its arguments (errors go straight to the listener's onError), then logs and
// records the room it was asked to enter instead of opening the live room.
package com.baijiayun.live.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baijiayun.livecore.context.LPConstants;

/**
 * Checks the room id, then the sign, then the user, and reports only the first failure to onError;
 * where the SDK would open the live room, a valid call just stores its arguments for the static
 * getters, and a rejected call leaves earlier values in place.
 */
public class LiveSDKWithUI {

    private static long lastRoomId;
    private static String lastSign;
    private static LiveRoomUserModel lastUser;

    public static void enterRoom(Context context, long roomId, String sign, LiveRoomUserModel model, LiveSDKEnterRoomListener listener) {
        if (roomId <= 0) {
            listener.onError("房间号错误");
            return;
        }
        if (TextUtils.isEmpty(sign)) {
            listener.onError("签名不能为空");
            return;
        }
        if (model == null) {
            listener.onError("用户信息不能为空");
            return;
        }
        lastRoomId = roomId;
        lastSign = sign;
        lastUser = model;
        Log.i("LiveSDKWithUI", "enterRoom " + roomId + " as " + model.getUserType() + " " + model.getUserName() + " (" + model.getUserNumber() + ")");
    }

    public static long getLastRoomId() {
        return lastRoomId;
    }

    public static String getLastSign() {
        return lastSign;
    }

    public static LiveRoomUserModel getLastUser() {
        return lastUser;
    }

    public static class LiveRoomUserModel {

        private final String userName;
        private final String userAvatar;
        private final String userNumber;
        private final LPConstants.LPUserType userType;

        public LiveRoomUserModel(String userName, String userAvatar, String userNumber, LPConstants.LPUserType userType) {
            this.userName = userName;
            this.userAvatar = userAvatar;
            this.userNumber = userNumber;
            this.userType = userType;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUserNumber() {
            return userNumber;
        }

        public LPConstants.LPUserType getUserType() {
            return userType;
        }
    }

    public interface LiveSDKEnterRoomListener {

        void onError(String message);
    }
}
