/*
 * Tracks hearts and the time until the next one recovers, caching both in memory and persisting
 * them through HeartPrefs. Both fields start at -1, meaning not loaded yet, and are filled from
 * storage on first use. saveRecoverTime records the remaining time with a timestamp; a later
 * getRecoverTimeLeft credits hearts earned while away and clears the timestamp so the credit is
 * given once.
 */
package app.ui;

import android.app.Activity;

import core.R;


public class HeartManager {

    public interface HeartGrantListener {
        /**
         * 仅在Activity实现了该接口后才能收到加体力回调
         */
        void onGranted();
    }

    public static long defaultHearts = 10;


    private long recoverMillis = -1;
    private long heartCount = -1;

    private static final class HeartManagerHolder {
        private static HeartManager INSTANCE = new HeartManager();

        private static HeartManager getInstance() {
            return INSTANCE;
        }
    }

    public static HeartManager getInstance() {
        return HeartManagerHolder.getInstance();
    }


    public long getRecoverTimeLeft(boolean recheck) {
        if (recoverMillis == -1 || recheck) {
            if (recoverMillis == -1) {
                recoverMillis = HeartPrefs.getInstance().readLong("KEY_HEART_LAST_MILLI_SECOND", 600000);
            }
            if (recoverMillis > 600000) {
                recoverMillis = 600000;
            }
            long savedTime = HeartPrefs.getInstance().readLong("KEY_HEART_SAVED_TIME", -1);
            if (savedTime > 0) {
                recoverMillis = HeartPrefs.getInstance().readLong("KEY_HEART_LAST_MILLI_SECOND", 600000);
                // 每600000毫秒恢复一点体力，按保存时已走过的时间加上离线时间计算
                long lastMillis = savedTime - (600000 - recoverMillis);
                long passed = System.currentTimeMillis() - lastMillis;
                long recovered = passed / 600000;
                recoverMillis = 600000 - passed % 600000;
                // Offline recovery never lifts the count above defaultHearts, and a count already
                // at or above it is left alone.
                if (getHeartCount() < defaultHearts) {
                    setHeartCount(Math.min(defaultHearts, getHeartCount() + recovered));
                }
                HeartPrefs.getInstance().writeLong("KEY_HEART_SAVED_TIME", -1);
            }
        }

        return recoverMillis;
    }

    public long getHeartCount() {
        if (heartCount == -1) {
            heartCount = HeartPrefs.getInstance().readLong("KEY_HEART_NUMBER", defaultHearts);
        }
        return heartCount;
    }

    public void grantHearts(Activity activity, String entry, long number) {
        // Grants may exceed defaultHearts up to defaultHearts + 10, which is 20 with the default
        // of 10; the base is read from storage, not from the cached count.
        setHeartCount(Math.min(defaultHearts + 10, HeartPrefs.getInstance().readLong("KEY_HEART_NUMBER", defaultHearts) + number));
        new RewardDialog(activity, entry, number, R.drawable.lib_toolbar_heart).show();
        if (activity instanceof HeartGrantListener) {
            ((HeartGrantListener) activity).onGranted();
        }
    }

    public void saveRecoverTime() {
        HeartPrefs.getInstance().writeLong("KEY_HEART_LAST_MILLI_SECOND", recoverMillis);
        HeartPrefs.getInstance().writeLong("KEY_HEART_SAVED_TIME", System.currentTimeMillis());
    }

    public void setRecoverTime(long millis, boolean changeSaveTime) {
        this.recoverMillis = millis;
        // Without changeSaveTime only memory changes, so a restart resumes from the last stored
        // values.
        if (changeSaveTime) {
            HeartPrefs.getInstance().writeLong("KEY_HEART_LAST_MILLI_SECOND", recoverMillis);
            HeartPrefs.getInstance().writeLong("KEY_HEART_SAVED_TIME", System.currentTimeMillis());
        }
    }

    public void setHeartCount(long heartCount) {
        this.heartCount = heartCount;
        HeartPrefs.getInstance().writeLong("KEY_HEART_NUMBER", this.heartCount);
    }

}
