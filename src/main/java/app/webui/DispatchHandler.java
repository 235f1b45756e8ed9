/*
 * Handler shared by several owners and chosen by kind: 0 closes a loading dialog, 1 serves a
 * messenger service, 2 retries push-token syncs, 3 runs queued jobs, 4 finishes JobService jobs,
 * and 5 answers a push service. Kinds 0 and 2 are handled entirely in dispatchMessage, which
 * bypasses posted Runnables and handleMessage. Every other kind goes through the normal dispatch
 * to handleMessage.
 */
package app.webui;

import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.blankj.utilcode.util.MessengerUtils$ServerService;
import com.xiaomi.push.service.XMPushService;

import app.kotlin.ActionBarFallbackLambda;
import app.kotlin.AndroidViewFactory;
import app.kotlin.PushUtils;
import app.kotlin.SyncStateStore;
import app.logging.Logger;
import app.messaging.BaseJob;
import app.messaging.TagDao;
import app.messenger.MessengerRegistry;
import app.update.CommonHelpers;

import java.util.HashMap;

public final class DispatchHandler extends Handler {
	public final int kind;
	public final Object target;

    /**
     * The no-looper Handler constructor binds to the calling thread's Looper, so this must be
     * created on a thread that has one.
     */
    public DispatchHandler(Service mFarceClient, int i) {
        super();
        this.kind = i;
        this.target = mFarceClient;
    }
    
    public DispatchHandler(Object target, Looper looper, int i) {
        super(looper);
        this.kind = i;
        this.target = target;
    }
    
	public DispatchHandler(final JobService jobService) {
		super(jobService.getMainLooper());
		kind = 4;
		target = jobService;
	}

    @Override
	public final void dispatchMessage(Message msg) {
        switch (this.kind) {
            case 0:
			{
				// Every message, whatever its what, leads to a dismiss on the UI thread;
				// LoadingDialogController's ten-second timeout arrives here as what 1.
				LoadingDialogController dialogController = (LoadingDialogController) this.target;
				if (dialogController.activity != null) {
					dialogController.activity
							.runOnUiThread(new DialogRunnable(dialogController, 1));
				}
				return;
			}

            case 2:
			{
				String token = null;
				int intExtra = 0;
				ActionBarFallbackLambda fallbackLambda = (ActionBarFallbackLambda) this.target;
				// Message 19 carries the token in obj and a channel index from 0 to 5 in arg1.
				// Channel n is checked against state slot n plus 1; for example, arg1 3 looks at
				// slot 4.
				if (msg.what == 19) {
					token = (String) msg.obj;
					intExtra = msg.arg1;
					// The class lock keeps the pending check, the retry and the counter update
					// together against other code locking SyncStateStore.class.
					synchronized (SyncStateStore.class) {
						if (SyncStateStore.getInstance(fallbackLambda.context).isPending(token)) {
							// Tokens that are no longer pending are ignored. A token gets up to 10
							// retries: at count 9 it is retried and the count becomes 10, and the
							// next message removes it instead.
							if (SyncStateStore.getInstance(fallbackLambda.context).retryCount(token) < 10) {
								String buf = "";
								if (msg.getData() != null) {
									// buf stays empty when there is no bundle, but becomes null
									// when a bundle lacks the key. It goes only into the
									// registration info for arg1 2, 4 and 5.
									buf = msg.getData().getString("third_sync_reason");
								}
								if (intExtra == 0) {
									if ("syncing".equals(SyncStateStore.getInstance(fallbackLambda.context).stateOf(1))) {
										// A sync is requested only while its slot reads "syncing".
										// arg1 0 and 1 pass true with no map; the later channels
										// pass false with a registration map.
										fallbackLambda.syncToken(token, 1, true, null);
									}
								} else if (1 == intExtra) {
									if ("syncing".equals(SyncStateStore.getInstance(fallbackLambda.context).stateOf(2))) {
										fallbackLambda.syncToken(token,  2, true, null);
									}
								} else if (2 == intExtra) {
									if ("syncing".equals(SyncStateStore.getInstance(fallbackLambda.context).stateOf(3))) {
										HashMap<String, String> regInfo = PushUtils.buildRegInfo(fallbackLambda.context, AndroidViewFactory.ASSEMBLE_PUSH_HUAWEI);
										regInfo.put("third_sync_reason", buf);
										fallbackLambda.syncToken(token, 3, false, regInfo);
									}
								} else if (3 == intExtra) {
									if (("syncing".equals(SyncStateStore.getInstance(fallbackLambda.context).stateOf(4)))) {
										fallbackLambda.syncToken(token,  4, false,
												PushUtils.buildRegInfo(fallbackLambda.context, AndroidViewFactory.ASSEMBLE_PUSH_FCM));
									}
								} else if (4 == intExtra) {
									if ("syncing".equals(SyncStateStore.getInstance(fallbackLambda.context).stateOf(5))) {
										HashMap<String, String> regInfo = PushUtils.buildRegInfo(fallbackLambda.context, AndroidViewFactory.ASSEMBLE_PUSH_COS);
										regInfo.put("third_sync_reason", buf);
										fallbackLambda.syncToken(token, 5, false, regInfo);
									}
								} else if (5 == intExtra) {
									if ("syncing".equals(SyncStateStore.getInstance(fallbackLambda.context).stateOf(6))) {
										HashMap<String, String> regInfo = PushUtils.buildRegInfo(fallbackLambda.context, AndroidViewFactory.ASSEMBLE_PUSH_FTOS);
										regInfo.put("third_sync_reason", buf);
										fallbackLambda.syncToken(token, 6, false, regInfo);
									}
								}
								// The count rises after every handled attempt, even when no slot
								// was "syncing" or arg1 was out of range.
								SyncStateStore.getInstance(fallbackLambda.context).increaseRetry(token);
							} else SyncStateStore.getInstance(fallbackLambda.context).remove(token);
						}
					}
				}
				return;
			}

            default:
                super.dispatchMessage(msg);
				return;
        }
    }

    @Override
	public final void handleMessage(Message msg) {
        switch (this.kind) {
            case 1: {
                switch (msg.what) {
                    case 0:
					((MessengerUtils$ServerService) this.target).a.put(msg.arg1, msg.replyTo);
					return;

                    case 1:
					((MessengerUtils$ServerService) this.target).a.remove(Integer.valueOf(msg.arg1));
					return;

                    case 2:
					MessengerUtils$ServerService service = (MessengerUtils$ServerService) this.target;
					int serviceState = MessengerUtils$ServerService.d;
					service.a(msg);
					BaseBundle data = msg.getData();
					if(data != null) {
						// After service.a(msg), a bundle naming a MESSENGER_UTILS key has the
						// callback registered under that key looked up and passed to
						// CommonHelpers.requireNullObject.
						String key = data.getString("MESSENGER_UTILS");
						if(key != null) {
							CommonHelpers.requireNullObject(MessengerRegistry.callbacks.get(key));
						}
					}
					return;

                    default:
                        super.handleMessage(msg);
					return;
                }
            }

            case 3: {
                // obj must be a BaseJob. what 1 runs it on this handler's thread, what 0 only
                // dereferences it, and the base handler then sees every message.
                BaseJob job = (BaseJob) msg.obj;

                switch (msg.what) {
                    case 0:
					job.getClass();
					break;

                    case 1:
					job.run();
                }

                super.handleMessage(msg);
				return;
            }

            case 4:
			if (msg.what == 1) {// jobfinished
				JobParameters jobParameters = (JobParameters) msg.obj;
				Logger.d("Job finished " + jobParameters.getJobId());
				((JobService)target).jobFinished(jobParameters, false);
				if (jobParameters.getJobId() == 1) {
					TagDao.setRunning(false);
				}
			}
			return;
            
            case 5:
                // Any failure in this branch, including a null replyTo on what 18, is caught and
                // ignored.
                super.handleMessage(msg);
                if (msg != null) {
                    try {
                        switch (msg.what) {
                            case 17:
                                Object obj = msg.obj;
                                if (obj != null) {
                                    ((XMPushService) this.target).onStart((Intent) obj, 1);
                                    return;
                                }
                                return;
                            case 18:
                                // what 18 replies to the sender with a message whose what is 18
                                // and whose bundle holds settings.b() under xmsf_region.
                                Message obtain = Message.obtain((Handler) null, 0);
                                obtain.what = 18;
                                Bundle bundle = new Bundle();
                                com.xiaomi.push.service.q_2 settings = com.xiaomi.push.service.q_2.a(((XMPushService) this.target).getApplicationContext());
                                bundle.putString("xmsf_region", settings.b());
                                obtain.setData(bundle);
                                msg.replyTo.send(obtain);
                                return;
                            default:
                                return;
                        }
                    } catch (Throwable unused) {
                    	// do nothing
                    }
                }
				break;
            
			default:
				super.handleMessage(msg);
        }
    }
}
