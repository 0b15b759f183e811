/*
 * Plays a looping alarm sound for one minute and blocks the calling thread for that time, while a
 * helper thread keeps forcing the music stream to full volume. The steps run in a fixed order:
 * start playback, start the volume thread, record success, wait, stop the player, stop the volume
 * thread, then send the stop SMS. The outcome is returned as an HttpDataService with action
 * "alarm" and a results_code of success or error. When "cmd" is "sms", SMS messages go to
 * options.phoneNumber.
 */
package com.welrozo.mobilesecurity.antitheft.actions.alarm;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import app.log.VmsLog;

import com.welrozo.mobilesecurity.R;
import com.welrozo.mobilesecurity.antitheft.actions.HttpDataService;
import com.welrozo.mobilesecurity.antitheft.actions.sms.SMSUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AlarmThread {


    public Context ctx = null;
    public JSONObject parameters = null;
    public int count = 0;

    public AlarmThread(Context ctx, String instanceName, JSONObject parameters) {
        this.ctx = ctx;
        this.parameters = parameters;
    }

    /**
     * True only when "cmd" is exactly "sms". A missing key is logged and treated as false.
     */
    private boolean checkCommandFromSms(){
        try{
            String cmd = parameters.getString("cmd");
            return (cmd.equals("sms"));
        }catch (Exception e){
            VmsLog.logException(e);
        }
        return false;
    }

    /**
     * Success is recorded before the one-minute wait, so the returned object already holds
     * "success" once playback has started. Any exception while creating or starting the player
     * goes to failedAlarm instead.
     */
    public HttpDataService run() {
        VmsLog.logDebug("started alarm");
        String action = "alarm";
        HttpDataService obj = new HttpDataService(action);
        obj.setList(true);
        HashMap<String, String> data = new HashMap<String, String>();
        MediaPlayer mp = null;
        boolean isSms = checkCommandFromSms();
        try {
            // MediaPlayer.create returns null when it cannot create the player. The next call then
            // throws, and control falls to the failure branch.
            mp = MediaPlayer.create(ctx, R.raw.alarm);
            mp.setLooping(true);
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mp.start();
            mp.setOnCompletionListener(new Mp3OnCompletionListener());
            SetVolumeMax trd = new SetVolumeMax(ctx);
            trd.start();
            alarmSuccess(isSms,data,obj);
            try {
                // 1 * 60 * 1000 = 60000 ms, so the alarm plays for one minute. An interrupt ends
                // the wait early and is ignored.
                Thread.sleep(1 * 60 * 1000);
            } catch (Exception e) {
            }
            mp.stop();
            // This only clears the flag. The helper thread restores the volume after its current
            // 50 ms sleep.
            trd.stopSetMax();
            stopAlarm(isSms);
        } catch (Exception e) {
            failedAlarm(isSms,data,obj);
        } finally {
            // Runs on both the success path and the failure path. mp is null only when create
            // failed or returned null.
            if (mp != null) {
                mp.release();
            }
        }
        return obj;
    }

    /**
     * Does nothing for non-SMS commands. A missing options object or phoneNumber is logged, and no
     * SMS is sent.
     */
    private void stopAlarm(boolean isSms){
        if(!isSms) return;
        String msg = ctx.getString(R.string.action_alarm_stoped);
        try {
            String phoneNumber = parameters.getJSONObject("options").getString("phoneNumber");
            SMSUtil.sendSMS(ctx,phoneNumber,msg,0);
        } catch (JSONException e) {
            VmsLog.logException(e);
        }
    }

    /**
     * results_data is filled with the options JSON only for SMS commands. results_code is
     * "success" in every case, and the map is merged into obj.
     */
    private void alarmSuccess(boolean isSms,HashMap<String,String> data,HttpDataService obj){
        String message = null;
        if(isSms) {
            message = ctx.getString(R.string.action_alarm_success);
            try {
                JSONObject parameters = this.parameters.getJSONObject("options");
                String phoneNumber = parameters.getString("phoneNumber");
                data.put("results_data", parameters.toString());
                SMSUtil.sendSMS(ctx,phoneNumber,message,0);
            } catch (JSONException e) {
                VmsLog.logException(e);
            }
        }
        data.put("results_code","success");
        obj.addDataListAll(data);
    }

    /**
     * Mirrors alarmSuccess but uses the failure text and "error". JSON errors here are printed
     * instead of logged.
     */
    private void failedAlarm(boolean isSms,HashMap<String,String> data,HttpDataService obj){
        String message = null;
        if(isSms){
            message = ctx.getString(R.string.action_alarm_failed);
            try{
                JSONObject parameters = this.parameters.getJSONObject("options");
                String phoneNumber = parameters.getString("phoneNumber");
                data.put("results_data", parameters.toString());
                SMSUtil.sendSMS(ctx,phoneNumber,message,0);
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
        data.put("results_code", "error");
        obj.addDataListAll(data);
    }

    /**
     * volatile lets the loop see stopSetMax, which is called from the alarm's thread, without
     * extra locking.
     */
    private class SetVolumeMax extends Thread {

        public Context context = null;
        public volatile boolean running = false;

        public SetVolumeMax(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            running = true;
            // Saves the current music volume and audio mode so they can be restored when the loop
            // ends.
            int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            int previousMode = audio.getMode();
            // Sets the ring stream once to the music stream's maximum index.
            audio.setStreamVolume(AudioManager.STREAM_RING, maxVolume, AudioManager.FLAG_VIBRATE|AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            // With a wired headset, switches to communication mode and turns the speakerphone on
            // so the alarm also plays aloud.
            if (audio.isWiredHeadsetOn() ) {
                audio.setMode(AudioManager.MODE_IN_COMMUNICATION);
                audio.setSpeakerphoneOn(true);
            }
            // Re-applies the maximum every 50 ms, so any volume change made during the alarm is
            // overridden within that interval.
            while(running) {
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_VIBRATE|AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) { e.printStackTrace(); }
            }
            // Restores the saved music volume with no flags, so no volume UI is shown, and then
            // restores the saved mode.
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
            audio.setMode(previousMode);
        }

        public void stopSetMax() {
            running = false;
        }
    }

    class Mp3OnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.stop();
            VmsLog.logDebug("stop alarm");
        }
    }

}
