/*
 * Tracks whether a wired headset is plugged in and whether a Bluetooth hands-free link is up,
 * updating two public flags from the broadcast intents it receives. A wired plug or unplug also
 * notifies AudioCallbacks.listener, and plugging in raises the music stream to its maximum volume.
 */
package garteto;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.util.Log;

public final class HeadsetPlugReceiver extends BroadcastReceiver {

    private final String tag = "HeadsetPlugReceiver";
    public boolean wiredHeadsetOn = false;
    public boolean hfpConnected = false;

    private AudioManager audioManager = null;

    /**
     * The wired flag is seeded from AudioManager, while hfpConnected starts false until an intent
     * changes it.
     */
    public HeadsetPlugReceiver(AudioManager audioManager) {
        wiredHeadsetOn = audioManager.isWiredHeadsetOn();
        this.audioManager = audioManager;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.i(tag, "HeadsetPlugReceiver: " + intent.getAction() + " " + intent.getExtras());

        if (intent.getAction().equals(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)) {
            int state = intent.getIntExtra("android.media.extra.SCO_AUDIO_STATE", -1);
            // SCO updates can only set the flag; it is cleared only through the headset profile
            // action.
            if (AudioManager.SCO_AUDIO_STATE_CONNECTED == state) {
                if (!hfpConnected) {
                    hfpConnected = true;
                }
                Log.i(tag, "isHFPConnect = " + hfpConnected);
            }
        } else if (intent.getAction().equals("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")) {
            final String key = "android.bluetooth.profile.extra.STATE";
            boolean hasExtra = intent.hasExtra(key);
            int bluetoothState = intent.getIntExtra(key, 0);

            // Only connected and disconnected change the flag; other profile states leave it as it
            // was.
            if (hasExtra) {
                if (bluetoothState == BluetoothProfile.STATE_CONNECTED) {
                    hfpConnected = true;
                } else if (bluetoothState == BluetoothProfile.STATE_DISCONNECTED) {
                    hfpConnected = false;
                }
                return;
            } else if (bluetoothState == BluetoothProfile.STATE_DISCONNECTED) {
                hfpConnected = false;
                Log.i(tag, "isHFPConnect = " + hfpConnected);
                return;
            }
        } else if (intent.getAction().equals("android.intent.action.HEADSET_PLUG")) {

            if (intent.hasExtra("state")) {

                // State 0 means unplugged and 1 plugged; other values and a missing extra change
                // nothing. AudioConfig.deviceConnected is cleared here but is not set on plug.
                if (intent.getIntExtra("state", 0) == 0) {
                    wiredHeadsetOn = false;                    //有线耳机的 插入状态
                    AudioConfig.deviceConnected = false;
                    AudioCallbacks.listener.onHeadsetUnplugged("");
                    return;
                } else if (intent.getIntExtra("state", 0) == 1) {
                    wiredHeadsetOn = true;
                    AudioCallbacks.listener.onHeadsetPlugged("");
                    // Runs after the listener returns; flags 0 means no volume UI is shown.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                            audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                }
            }
        }
        else if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra("reason");

            if (reason != null && reason.equals("homekey")) {
                Log.i(tag, "home key press");
            }
        }
    }

}
