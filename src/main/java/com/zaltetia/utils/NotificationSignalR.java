/*
 * Bridges a SignalR hub connection to the app's screens. Incoming hub messages are registered by
 * name and handed to one of two connector callbacks together with a string tag, and a few methods
 * send hub invocations carrying ids or a request object. Every registering or invoking method
 * wraps its work in an Observable subscribed on the RxJava io scheduler, so the caller returns at
 * once and the hub work runs on a background thread. If the hub is not connected, or (in every
 * method but onTestEvent) the hub call throws, the method calls itself to schedule a fresh
 * attempt. Callbacks are read from fields each time a message arrives, so they may be set before
 * or after registration.
 */
package com.zaltetia.utils;

import android.util.Log;

import com.zaltetia.data.response.AddGroupReqObj;
import com.zaltetia.signalr.SignalRCoreConnector;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

/**
 * Owns one connector for its whole life. Which of the two callback fields a message reaches
 * depends only on which method registered the handler, not on the message itself.
 */
public class NotificationSignalR {

    /**
     * Used twice in onScoreReceiveEvent: the same text is the registered hub message name there
     * and the tag passed with each score payload.
     */
    public static final String RECEIVE_SCORE = "getScore";
    /**
     * Hub method invoked by onDisConnectScoreEvent with a single event id string.
     */
    public static final String DISCONNECT_SCORE = "disconnectScore";
    /**
     * Hub method invoked by subscribeScoreEvent with a single event id string.
     */
    public static final String CONNECT_SCORE = "connectScore";
    /**
     * Hub method invoked by subscribeMarketWiseLimit with two int ids.
     */
    public static final String MARKET_LIMIT_SUBSCRIBE = "getmwcl";

    /**
     * This and the three constants below serve both as the hub message name given to on(...) and
     * as the tag handed to onDataFetched.
     */
    public static final String MARKET_LIMIT_RES_EVENT = "mwcl";
    public static final String CLIENT_LIMIT_RES_EVENT = "ewcl";
    public static final String BALANCE_EVENT = "balance";
    public static final String WALLET_EVENT = "wallet";

    /**
     * Private, so only onTestEvent can produce this tag.
     */
    private static final String TEST_EVENT = "TEST_EVENT";
    /**
     * Tag sent with Boolean payloads of the hub message "IsLogin"; from here down, many tags
     * differ from the hub names they pair with, and those hub names appear as literals inside the
     * methods.
     */
    public static final String LOGIN_EVENT = "LOGIN_EVENT";
    public static final String LOGOUT_EVENT = "LOGOUT_EVENT";
    /**
     * Tag for the "IsLoginMultiUser" hub message, delivered to the home callback.
     */
    public static final String IS_MULTI_LOGIN_EVENT = "IS_MULTI_LOGIN_EVENT";
    /**
     * Tag for "MarketBetAllowChanges" payloads, delivered to the data callback.
     */
    public static final String MARKET_BET_ALLOW_CHANGES = "MARKET_BET_ALLOW_CHANGES";
    public static final String CLIENT_LIMIT_CHANGES = "CLIENT_LIMIT_CHANGES";
    public static final String MARKET_LIMIT_CHANGES = "MARKET_LIMIT_CHANGES";
    /**
     * Tag for "MarketRateVolumeChanges" payloads.
     */
    public static final String MARKET_RATE_VOLUME_CHANGES = "MARKET_RATE_VOLUME_CHANGES";
    /**
     * Tag shared by onMarketChangesEvent and onHomeMarketChangesEvent. Both listen to
     * "MarketChanges" but deliver to different callbacks.
     */
    public static final String MARKET_CHANGES = "MARKET_CHANGES";
    public static final String IN_PLAY_CHANGES = "IN_PLAY_CHANGES";
    public static final String MARKET_STATUS_CHANGES = "MARKET_STATUS_CHANGES";
    /**
     * Its text "BlockMarket" is both the hub message name and the tag in onMarketBlockEvent.
     */
    public static final String MARKET_BLOCK_STATUS_CHANGE = "BlockMarket";
    /**
     * Tag for the literal hub message "AddNewMarketData", used by both the data and home variants.
     */
    public static final String ADD_NEW_MARKET_DATA = "ADD_NEW_MARKET_DATA";
    public static final String MARKET_NEWS = "MARKET_NEWS";
    /**
     * Both the hub message name and the tag, used by onLiabilityChangesEvent and
     * onHomeLiabilityChangesEvent.
     */
    public static final String LIABILITY_EVENT = "liability";
    public static final String GET_BET_LIST = "GET_BET_LIST";
    /**
     * The wager list tags differ from their hub names "GetBetListWager" and
     * "GetDeletedBetListWager" only in word order and separators.
     */
    public static final String GET_WAGER_BET_LIST = "GET_BET_LIST_WAGER";
    public static final String GET_DELETED_BET_LIST = "GET_DELETED_BET_LIST";
    public static final String GET_WAGER_DELETED_BET_LIST = "GET_DELETED_BET_LIST_WAGER";
    /**
     * This constant and the four below are used unchanged as both the hub message name and the
     * tag.
     */
    public static final String DEPOSIT_STATUS_CHANGE = "DepositStatusChange";
    public static final String ADD_NEW_MARKET_DASHBOARD = "AddNewMarketDashboard";
    public static final String DASHBOARD_MARKET_STATUS_CHANGE = "DashboardMarketStatusChanges";
    public static final String EVENT_DATE_CHANGE = "OnEventDateChange";
    public static final String ONSITE_NOTIFICATION_EVENT = "OnSiteNotification";


    /**
     * Created once in the constructor. Every register and invoke method polls its isHubConnected
     * before touching getHubConnection().
     */
    private final SignalRCoreConnector mSignalRCoreConnector;
    /**
     * Receiver for login, logout, multi-login, test, on-site notification and the Home variants.
     * While it is null, messages for those handlers arrive and are dropped.
     */
    private SignalRCoreConnector.Callback mCallbackHome;
    /**
     * Receiver for market, bet list, limit, score and the non-Home wallet, balance, liability and
     * deposit handlers. While null, their messages are dropped.
     */
    private SignalRCoreConnector.Callback callback;

    /**
     * Replacing the receiver takes effect for handlers registered earlier too, because each
     * handler lambda reads the field on every message rather than capturing its value.
     */
    public void setCallbackHome(SignalRCoreConnector.Callback callbackHome) {
        mCallbackHome = callbackHome;
    }

    /**
     * Only builds the connector from the URL. Nothing is connected until startConnection.
     */
    public NotificationSignalR(String URL) {
        mSignalRCoreConnector = new SignalRCoreConnector(URL);
    }


    /**
     * Returns the same instance as getSignalRCoreConnector.
     */
    public SignalRCoreConnector getmSignalRCoreConnector() {
        return mSignalRCoreConnector;
    }

    /**
     * Sets the receiver used by the non-Home handlers; the same late-binding rule as
     * setCallbackHome applies.
     */
    public void setDataRateCallBack(SignalRCoreConnector.Callback callback) {
        this.callback = callback;
    }

    /**
     * Delegates to the connector's resume. Because register methods keep rescheduling until
     * isHubConnected is true, they can be called before this runs.
     */
    public void startConnection() {
        mSignalRCoreConnector.resume();
    }

    public SignalRCoreConnector getSignalRCoreConnector() {
        return mSignalRCoreConnector;
    }


    /**
     * Sends the request object to the hub method "addGroup" with a String result type; the
     * returned value is not read here.
     */
    public void onLoginAddGroupEvent(AddGroupReqObj addGroupReqObj) {
        Observable.create(emitter -> {
            // When not connected, the else branch schedules another attempt and this Observable
            // still completes. Attempts therefore repeat on io threads until one finds the hub
            // connected.
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().invoke(String.class, "addGroup", addGroupReqObj);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The self-call only creates and subscribes a new Observable on the io
                    // scheduler, so it returns at once rather than nesting deeper on this thread's
                    // stack.
                    onLoginAddGroupEvent(addGroupReqObj);
                }
            } else {
                onLoginAddGroupEvent(addGroupReqObj);
            }
            // Completes in both branches; nothing subscribes with handlers, so completion has no
            // observer-side effect.
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Registers a handler for "IsLogin" whose payload is deserialized as Boolean and forwarded to
     * the home callback with LOGIN_EVENT.
     */
    public void onIsLoginEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on("IsLogin", data -> {
                        if (mCallbackHome != null) {
                            mCallbackHome.onDataFetched(data, LOGIN_EVENT);
                        }
                    }, Boolean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    onIsLoginEvent();
                }
            } else {
                onIsLoginEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Same pattern for "LogOut" with Boolean payloads, forwarded to the home callback as
     * LOGOUT_EVENT.
     */
    public void onLogoutEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on("LogOut", data -> {
                        if (mCallbackHome != null) {
                            mCallbackHome.onDataFetched(data, LOGOUT_EVENT);
                        }
                    }, Boolean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    onLogoutEvent();
                }
            } else {
                onLogoutEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Same pattern for "IsLoginMultiUser" Boolean payloads, tagged IS_MULTI_LOGIN_EVENT for the
     * home callback.
     */
    public void onIsLoginMultiUserEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on("IsLoginMultiUser", data -> {
                        if (mCallbackHome != null) {
                            mCallbackHome.onDataFetched(data, IS_MULTI_LOGIN_EVENT);
                        }
                    }, Boolean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    onIsLoginMultiUserEvent();
                }
            } else {
                onIsLoginMultiUserEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Invokes "addMarket" with eventId then marketId, expecting a String result that is not read.
     */
    public void onMarketAddToGroupEvent(int eventId, int marketId) {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    // Logged before the invoke, so this line appears even when the invoke then
                    // throws.
                    Log.d("addMarket event : ", "done");
                    // requireNonNull turns a null hub connection into a NullPointerException. That
                    // exception falls into the catch below and causes another attempt.
                    Objects.requireNonNull(mSignalRCoreConnector.getHubConnection()).invoke(String.class, "addMarket", eventId, marketId);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("addMarket event", String.valueOf(e.getMessage()));
                    onMarketAddToGroupEvent(eventId, marketId);
                }
                // Each branch completes separately; the effect is the same as the single
                // completion used elsewhere.
                emitter.onComplete();
            } else {
                onMarketAddToGroupEvent(eventId, marketId);
                // Logged right after the next attempt is only scheduled, not after it has run.
                Log.d("addMarket event", " complte");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Registers "MarketBetAllowChanges" with an untyped Object payload and forwards it to the data
     * callback. The receiver must interpret the payload's shape.
     */
    public void onMarketBetAllowChangesEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on("MarketBetAllowChanges", data -> {
                        if (callback != null) {
                            callback.onDataFetched(data, MARKET_BET_ALLOW_CHANGES);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    onMarketBetAllowChangesEvent();
                }
            } else {
                onMarketBetAllowChangesEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Same pattern for "ClientLimitChanges", tagged CLIENT_LIMIT_CHANGES.
     */
    public void onClientLimitChangesEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on("ClientLimitChanges", data -> {
                        if (callback != null) {
                            callback.onDataFetched(data, CLIENT_LIMIT_CHANGES);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    onClientLimitChangesEvent();
                }
            } else {
                onClientLimitChangesEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Registers "GetBetList" for the data callback, logging when connected and on each delivered
     * message.
     */
    public void onGetBetListEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                Log.d("GetBetList : ", " connected");
                try {
                    mSignalRCoreConnector.getHubConnection().on("GetBetList", data -> {
                        if (callback != null) {
                            callback.onDataFetched(data, GET_BET_LIST);
                            // Logged only when the callback was present, so a missing line here
                            // means the message was dropped.
                            Log.d("GetBetList : ", " true");
                        }
                    }, Object.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("GetBetList : ", String.valueOf(e.getMessage()));
                    onGetBetListEvent();
                }
            } else {
                onGetBetListEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Same pattern for "GetDeletedBetList", tagged GET_DELETED_BET_LIST.
     */
    public void onGetDeletedBetEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on("GetDeletedBetList", data -> {
                        if (callback != null) {
                            callback.onDataFetched(data, GET_DELETED_BET_LIST);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    onGetDeletedBetEvent();
                }
            } else {
                onGetDeletedBetEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }


    /**
     * Same pattern for "MarketLimitChanges", tagged MARKET_LIMIT_CHANGES.
     */
    public void onMarketLimitChangesEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on("MarketLimitChanges", data -> {
                        if (callback != null) {
                            callback.onDataFetched(data, MARKET_LIMIT_CHANGES);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    onMarketLimitChangesEvent();
                }
            } else {
                onMarketLimitChangesEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Same pattern for "MarketRateVolumeChanges" payloads.
     */
    public void onMarketRateVolumeChangesEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on("MarketRateVolumeChanges", data -> {
                        if (callback != null) {
                            callback.onDataFetched(data, MARKET_RATE_VOLUME_CHANGES);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    onMarketRateVolumeChangesEvent();
                }
            } else {
                onMarketRateVolumeChangesEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Data-callback listener for "MarketChanges"; onHomeMarketChangesEvent registers the same hub
     * name for the home callback.
     */
    public void onMarketChangesEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on("MarketChanges", data -> {
                        if (callback != null) {
                            callback.onDataFetched(data, MARKET_CHANGES);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    // Here the retry is scheduled before the stack trace is printed; the order has
                    // no effect because scheduling returns at once.
                    onMarketChangesEvent();
                    e.printStackTrace();
                }
            } else {
                onMarketChangesEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Same pattern for "InPlayChanges", tagged IN_PLAY_CHANGES.
     */
    public void onInPlayChangesEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on("InPlayChanges", data -> {
                        if (callback != null) {
                            callback.onDataFetched(data, IN_PLAY_CHANGES);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    onInPlayChangesEvent();
                    e.printStackTrace();
                }
            } else {
                onInPlayChangesEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Same pattern for "MarketStatusChanges", tagged MARKET_STATUS_CHANGES.
     */
    public void onMarketStatusChangesEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on("MarketStatusChanges", data -> {
                        if (callback != null) {
                            callback.onDataFetched(data, MARKET_STATUS_CHANGES);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    onMarketStatusChangesEvent();
                    e.printStackTrace();
                }
            } else {
                onMarketStatusChangesEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Uses the constant as the hub name, so renaming MARKET_BLOCK_STATUS_CHANGE changes both what
     * is listened for and the tag.
     */
    public void onMarketBlockEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on(MARKET_BLOCK_STATUS_CHANGE, data -> {
                        if (callback != null) {
                            callback.onDataFetched(data, MARKET_BLOCK_STATUS_CHANGE);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    onMarketBlockEvent();
                    e.printStackTrace();
                }
            } else {
                onMarketBlockEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Registers "Test" with a String payload for the home callback under the private TEST_EVENT
     * tag.
     */
    public void onTestEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on("Test", data -> {
                        if (mCallbackHome != null) {
                            mCallbackHome.onDataFetched(data, TEST_EVENT);
                        }
                    }, String.class);
                } catch (Exception e) {
                    // Unlike every other method, a failure here is only printed and no further
                    // attempt is scheduled; the retry happens only in the not-connected branch.
                    e.printStackTrace();
                }
            } else {
                onTestEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Data-callback listener for "AddNewMarketData"; onAddNewMarketDataHomeEvent registers the
     * same name for the home callback.
     */
    public void onAddNewMarketDataEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on("AddNewMarketData", data -> {
                        if (callback != null) {
                            callback.onDataFetched(data, ADD_NEW_MARKET_DATA);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    onAddNewMarketDataEvent();
                    e.printStackTrace();
                }
            } else {
                onAddNewMarketDataEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Same pattern for "MarketNews", tagged MARKET_NEWS.
     */
    public void onMarketNewsChangesEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on("MarketNews", data -> {
                        if (callback != null) {
                            callback.onDataFetched(data, MARKET_NEWS);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    onMarketNewsChangesEvent();
                    e.printStackTrace();
                }
            } else {
                onMarketNewsChangesEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * The hub message carries two arguments, both deserialized as Object. Only the second is
     * forwarded, and the first (type) is discarded.
     */
    public void onScoreReceiveEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on("getScore", (type, data) -> {
                        if (callback != null) {
                            callback.onDataFetched(data, RECEIVE_SCORE);
                        }
                    }, Object.class, Object.class);
                } catch (Exception e) {
                    onScoreReceiveEvent();
                    e.printStackTrace();
                }
            } else {
                onScoreReceiveEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Invokes DISCONNECT_SCORE with the event id and no result type. Unlike subscribeScoreEvent, a
     * null eventId is not filtered out.
     */
    public void onDisConnectScoreEvent(String eventId) {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().invoke(DISCONNECT_SCORE, eventId);
                } catch (Exception e) {
                    onDisConnectScoreEvent(eventId);
                    e.printStackTrace();
                }
            } else {
                onDisConnectScoreEvent(eventId);
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * A null eventId returns without scheduling anything. Each retry re-enters through this same
     * guard, which cannot then fail because eventId does not change.
     */
    public void subscribeScoreEvent(String eventId) {
        if (eventId != null) {
            Observable.create(emitter -> {
                if (mSignalRCoreConnector.isHubConnected()) {
                    try {
                        mSignalRCoreConnector.getHubConnection().invoke(CONNECT_SCORE, eventId);
                    } catch (Exception e) {
                        subscribeScoreEvent(eventId);
                        e.printStackTrace();
                    }
                } else {
                    subscribeScoreEvent(eventId);
                }
                emitter.onComplete();
            }).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    /**
     * The outer try only covers building and subscribing the Observable on the calling thread.
     * Failures inside the lambda run later on an io thread and are handled by the inner catch.
     */
    public void onBalanceChangesEvent() {
        try {
            Observable.create(emitter -> {
                if (mSignalRCoreConnector.isHubConnected()) {
                    try {
                        // Uses the constant "balance" as both the hub name and the tag.
                        // onHomeBalanceChangesEvent registers the same hub name for the home
                        // callback.
                        mSignalRCoreConnector.getHubConnection().on(BALANCE_EVENT, data -> {
                            if (callback != null) {
                                callback.onDataFetched(data, BALANCE_EVENT);
                            }
                        }, Object.class);
                    } catch (Exception e) {
                        onBalanceChangesEvent();
                        e.printStackTrace();
                    }
                } else {
                    onBalanceChangesEvent();
                }
                emitter.onComplete();
            }).subscribeOn(Schedulers.io()).subscribe();
        } catch (Exception e) {
            Log.d("balance error", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Data-callback listener for "liability"; onHomeLiabilityChangesEvent listens to the same name
     * for the home callback.
     */
    public void onLiabilityChangesEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on(LIABILITY_EVENT, data -> {
                        if (callback != null) {
                            callback.onDataFetched(data, LIABILITY_EVENT);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    onLiabilityChangesEvent();
                    e.printStackTrace();
                }
            } else {
                onLiabilityChangesEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Delegates to the connector's stop.
     */
    public void stopConnection() {
        mSignalRCoreConnector.stop();
    }

    /**
     * Invokes "addClient" with the user id and a String result type that is not read; it follows
     * the same retry pattern as onLoginAddGroupEvent.
     */
    public void onLoginAddClientEvent(int userId) {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().invoke(String.class, "addClient", userId);
                } catch (Exception e) {
                    e.printStackTrace();
                    onLoginAddClientEvent(userId);
                }
                emitter.onComplete();
            } else {
                onLoginAddClientEvent(userId);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Registers the "mwcl" message, whose name is the same text as its tag.
     * subscribeMarketWiseLimit sends the "getmwcl" invocation that this name pairs with.
     */
    public void onMarketLimitReceiveEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on(MARKET_LIMIT_RES_EVENT, data -> {
                        if (callback != null) {
                            callback.onDataFetched(data, MARKET_LIMIT_RES_EVENT);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    onMarketLimitReceiveEvent();
                    e.printStackTrace();
                }
            } else {
                onMarketLimitReceiveEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Same pattern for "ewcl", with the same text used as the tag, forwarded to the data callback.
     */
    public void onClientLimitReceiveEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on(CLIENT_LIMIT_RES_EVENT, data -> {
                        if (callback != null) {
                            callback.onDataFetched(data, CLIENT_LIMIT_RES_EVENT);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    onClientLimitReceiveEvent();
                    e.printStackTrace();
                }
            } else {
                onClientLimitReceiveEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Data-callback listener for "wallet"; onHomeWalletChangesEvent registers the same name for
     * the home callback.
     */
    public void onWalletChangesEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on(WALLET_EVENT, data -> {
                        if (callback != null) {
                            callback.onDataFetched(data, WALLET_EVENT);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    onWalletChangesEvent();
                    e.printStackTrace();
                }
            } else {
                onWalletChangesEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }


    /**
     * Registers "GetBetListWager" and forwards to the data callback under GET_WAGER_BET_LIST.
     */
    public void onGetWagerBetListEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on("GetBetListWager", data -> {
                        if (callback != null) {
                            callback.onDataFetched(data, GET_WAGER_BET_LIST);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    onGetWagerBetListEvent();
                }
            } else {
                onGetWagerBetListEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Registers "GetDeletedBetListWager" and forwards under GET_WAGER_DELETED_BET_LIST.
     */
    public void onGetWagerDeletedBetEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on("GetDeletedBetListWager", data -> {
                        if (callback != null) {
                            callback.onDataFetched(data, GET_WAGER_DELETED_BET_LIST);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    onGetWagerDeletedBetEvent();
                }
            } else {
                onGetWagerDeletedBetEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }


    /**
     * Nothing is sent if either id is 0. For example, (5, 0) schedules no work.
     */
    public void subscribeMarketWiseLimit(int marketId, int eventId) {
        if (marketId != 0 && eventId != 0) {
            Observable.create(emitter -> {
                if (mSignalRCoreConnector.isHubConnected()) {
                    try {
                        // Arguments reach the hub as eventId then marketId, the reverse of this
                        // method's parameter order. For example, subscribeMarketWiseLimit(12, 34)
                        // sends (34, 12).
                        mSignalRCoreConnector.getHubConnection().invoke(MARKET_LIMIT_SUBSCRIBE, eventId, marketId);
                    } catch (Exception e) {
                        subscribeMarketWiseLimit(marketId, eventId);
                        e.printStackTrace();
                    }
                } else {
                    subscribeMarketWiseLimit(marketId, eventId);
                }
                emitter.onComplete();
            }).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    /**
     * Data-callback listener for "DepositStatusChange"; onHomeDepositStatusChangesEvent registers
     * the same name for the home callback.
     */
    public void onDepositStatusChangesEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on(DEPOSIT_STATUS_CHANGE, data -> {
                        if (callback != null) {
                            callback.onDataFetched(data, DEPOSIT_STATUS_CHANGE);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    onDepositStatusChangesEvent();
                    e.printStackTrace();
                }
            } else {
                onDepositStatusChangesEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Home counterpart of onLiabilityChangesEvent: same hub name and tag, delivered to
     * mCallbackHome.
     */
    public void onHomeLiabilityChangesEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on(LIABILITY_EVENT, data -> {
                        if (mCallbackHome != null) {
                            mCallbackHome.onDataFetched(data, LIABILITY_EVENT);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    onHomeLiabilityChangesEvent();
                    e.printStackTrace();
                }
            } else {
                onHomeLiabilityChangesEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Home counterpart of onBalanceChangesEvent, without that method's outer try.
     */
    public void onHomeBalanceChangesEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on(BALANCE_EVENT, data -> {
                        if (mCallbackHome != null) {
                            mCallbackHome.onDataFetched(data, BALANCE_EVENT);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    onHomeBalanceChangesEvent();
                    e.printStackTrace();
                }
            } else {
                onHomeBalanceChangesEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Home counterpart of onWalletChangesEvent.
     */
    public void onHomeWalletChangesEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on(WALLET_EVENT, data -> {
                        if (mCallbackHome != null) {
                            mCallbackHome.onDataFetched(data, WALLET_EVENT);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    onHomeWalletChangesEvent();
                    e.printStackTrace();
                }
            } else {
                onHomeWalletChangesEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Home counterpart of onDepositStatusChangesEvent.
     */
    public void onHomeDepositStatusChangesEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on(DEPOSIT_STATUS_CHANGE, data -> {
                        if (mCallbackHome != null) {
                            mCallbackHome.onDataFetched(data, DEPOSIT_STATUS_CHANGE);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    onHomeDepositStatusChangesEvent();
                    e.printStackTrace();
                }
            } else {
                onHomeDepositStatusChangesEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Data-callback listener for "AddNewMarketDashboard"; onAddNewMarketDashboardHomeEvent
     * registers the same name for the home callback.
     */
    public void onAddNewMarketDashboardEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on(ADD_NEW_MARKET_DASHBOARD, data -> {
                        if (callback != null) {
                            callback.onDataFetched(data, ADD_NEW_MARKET_DASHBOARD);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    onAddNewMarketDashboardEvent();
                    e.printStackTrace();
                }
            } else {
                onAddNewMarketDashboardEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Registers "OnEventDateChange" for the data callback, with the same text as its tag.
     */
    public void onEventDateChange() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on(EVENT_DATE_CHANGE, data -> {
                        if (callback != null) {
                            callback.onDataFetched(data, EVENT_DATE_CHANGE);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    onEventDateChange();
                }
            } else {
                onEventDateChange();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Registers "OnSiteNotification" for the home callback; no data-callback variant of this
     * message is registered anywhere in this class.
     */
    public void onOnSiteNotificationEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on(ONSITE_NOTIFICATION_EVENT, data -> {
                        if (mCallbackHome != null) {
                            mCallbackHome.onDataFetched(data, ONSITE_NOTIFICATION_EVENT);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    onOnSiteNotificationEvent();
                    e.printStackTrace();
                }
            } else {
                onOnSiteNotificationEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Home counterpart of onAddNewMarketDashboardEvent.
     */
    public void onAddNewMarketDashboardHomeEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on(ADD_NEW_MARKET_DASHBOARD, data -> {
                        if (mCallbackHome != null) {
                            mCallbackHome.onDataFetched(data, ADD_NEW_MARKET_DASHBOARD);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    onAddNewMarketDashboardHomeEvent();
                    e.printStackTrace();
                }
            } else {
                onAddNewMarketDashboardHomeEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Home counterpart of onAddNewMarketDataEvent, listening to the literal "AddNewMarketData".
     */
    public void onAddNewMarketDataHomeEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on("AddNewMarketData", data -> {
                        if (mCallbackHome != null) {
                            mCallbackHome.onDataFetched(data, ADD_NEW_MARKET_DATA);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    onAddNewMarketDataHomeEvent();
                    e.printStackTrace();
                }
            } else {
                onAddNewMarketDataHomeEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Registers "DashboardMarketStatusChanges" for the home callback only, with the same text as
     * its tag.
     */
    public void onDashboardMarketStatusChangesHomeEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on(DASHBOARD_MARKET_STATUS_CHANGE, data -> {
                        if (mCallbackHome != null) {
                            mCallbackHome.onDataFetched(data, DASHBOARD_MARKET_STATUS_CHANGE);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    onDashboardMarketStatusChangesHomeEvent();
                    e.printStackTrace();
                }
            } else {
                onDashboardMarketStatusChangesHomeEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Home counterpart of onMarketChangesEvent, listening to "MarketChanges" and tagging
     * MARKET_CHANGES for mCallbackHome.
     */
    public void onHomeMarketChangesEvent() {
        Observable.create(emitter -> {
            if (mSignalRCoreConnector.isHubConnected()) {
                try {
                    mSignalRCoreConnector.getHubConnection().on("MarketChanges", data -> {
                        if (mCallbackHome != null) {
                            mCallbackHome.onDataFetched(data, MARKET_CHANGES);
                        }
                    }, Object.class);
                } catch (Exception e) {
                    onHomeMarketChangesEvent();
                    e.printStackTrace();
                }
            } else {
                onHomeMarketChangesEvent();
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).subscribe();
    }


}
