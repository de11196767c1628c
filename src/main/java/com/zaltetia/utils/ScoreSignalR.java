/*
 * Wraps a SignalRCoreConnector for score updates: it builds the connector from a base URL, starts
 * and stops it, invokes a hub method for a match, and registers handlers for two server events
 * that forward payloads to the connector's callback. Callers are expected to set the callback and
 * start the connection before or while the event methods run. Each event method does its hub work
 * on the RxJava io scheduler and, while the hub is not connected, keeps scheduling new attempts
 * until it is.
 */
package com.zaltetia.utils;

import android.util.Log;

import com.zaltetia.signalr.SignalRCoreConnector;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class ScoreSignalR {


    public static final String SUBSCRIBE_SCORE_EVENT = "SubScribescore";
    public static final String SHORT_SCORE_EVENT = "ShortScore";


    private SignalRCoreConnector mSignalRCoreConnector = null;

    public ScoreSignalR(String baseUrl) {
        mSignalRCoreConnector = new SignalRCoreConnector(baseUrl);
    }

    public void setCallback(SignalRCoreConnector.Callback callback) {
        mSignalRCoreConnector.setCallback(callback);
    }

    public void startConnection(){
        mSignalRCoreConnector.resume();
    }

    public void  stopConnection(){
        mSignalRCoreConnector.stop();
    }
    public SignalRCoreConnector getSignalRCoreConnector() {
        return mSignalRCoreConnector;
    }

    /**
     * Invokes getShortScore with the match id and ignores the String result. A disconnected hub or
     * a thrown exception triggers another attempt.
     */
    public void onMatchAddToGroupEvent(final String matchId) {

        Observable<String> data = Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    Log.d("SCORE SIGNAR :", "" + matchId);
                    mSignalRCoreConnector.getHubConnection().invoke(String.class, "getShortScore", matchId);
                } catch (Exception e) {
                    e.printStackTrace();
                    onMatchAddToGroupEvent(matchId);
                }
                emitter.onComplete();
            } else {
                onMatchAddToGroupEvent(matchId);
                emitter.onComplete();
            }
        });
        // Subscribing with no observers starts the emitter on an io thread. Completion is the only
        // signal, and nothing consumes it.
        data.subscribeOn(Schedulers.io())
                .subscribe();

    }

    public void onShortScoreReceiveEvent(){

        Observable<Object> data = Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    // The callback is looked up on each message, so a callback set after
                    // registration still receives payloads, tagged with SHORT_SCORE_EVENT.
                    mSignalRCoreConnector.getHubConnection().on(SHORT_SCORE_EVENT, (data1) -> {
                        if (mSignalRCoreConnector.getCallback() != null) {
                            mSignalRCoreConnector.getCallback().onDataFetched(data1, SHORT_SCORE_EVENT);
                        }
                    },Object.class);
                } catch (Exception e) {
                    onShortScoreReceiveEvent();
                    e.printStackTrace();
                }
            }
            else{
                onShortScoreReceiveEvent();
            }

            emitter.onComplete();
        });
        data.subscribeOn(Schedulers.io())
                .subscribe();

    }

    public void onSubscribeScoreReceiveEvent(){

        Observable<Object> data = Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    // Follows the same pattern as the short-score handler, but tags payloads with
                    // SUBSCRIBE_SCORE_EVENT.
                    mSignalRCoreConnector.getHubConnection().on(SUBSCRIBE_SCORE_EVENT, (data1) -> {
                        if (mSignalRCoreConnector.getCallback() != null) {
                            mSignalRCoreConnector.getCallback().onDataFetched(data1, SUBSCRIBE_SCORE_EVENT);
                        }
                    },Object.class);
                } catch (Exception e) {
                    onSubscribeScoreReceiveEvent();
                    e.printStackTrace();
                }
            }
            else{
                onSubscribeScoreReceiveEvent();
            }

            emitter.onComplete();
        });
        data.subscribeOn(Schedulers.io())
                .subscribe();

    }

}
