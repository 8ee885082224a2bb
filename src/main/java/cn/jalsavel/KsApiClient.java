/*
 * Wraps the chat server's HTTP API for an Android client: the request methods build OkHttp calls
 * through the static OkHttpUtils helper and pass each parsed reply to a listener, a callback or a
 * toast. Data moves through the shared SessionData. initSdk stores the company config, and the ks
 * config whose bsPath entry prefixes every later chat URL. openChatWindow adds the conversation
 * result, visitor info, customers and extras, and the other calls read compId, app credentials,
 * recId and extras back from it. So initSdk must succeed first, and most later calls also need a
 * non-empty recId or they return without sending anything. Most reply handlers count a reply as
 * success only when isCodeEight() is true on the ApiResponse.
 */
package cn.jalsavel;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import cn.jalsavel.callback.ResultCallback;
import cn.jalsavel.core.ChatManager;
import cn.jalsavel.core.KSService;
import cn.jalsavel.listener.ConfigListener;
import cn.jalsavel.listener.EventListener;
import cn.jalsavel.listener.LifecycleListener;
import cn.jalsavel.listener.MessageListener;
import cn.jalsavel.listener.RecordListener;
import cn.jalsavel.listener.ShieldListener;
import cn.jalsavel.message.MessageProcessor;
import cn.jalsavel.model.ApiResponse;
import cn.jalsavel.model.ChatMessage;
import cn.jalsavel.util.LogUtil;
import cn.jalsavel.util.ValueParser;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * api 服务
 */
public class KsApiClient {

	private String testBaseUrl = "http://192.168.1.179:8889/OnlineReg";
	// The setting ks.baseUrl points the SDK at another chat server (a stand-in on this machine).
	private String prodBaseUrl = System.getProperty("ks.baseUrl", "https://shop.service.example");

	/**
	 * Each path fragment carries its own leading slash and is appended straight to a base URL, so
	 * a full URL is base plus path with no separator added in between.
	 */
	private String configsPath = "/app/configs/";
	private String initPath = "/app/init";

	private String testConfigUrl = (testBaseUrl + configsPath);
	private String prodConfigUrl = (prodBaseUrl + configsPath);

	private String testInitUrl = (testBaseUrl + initPath);
	private String prodInitUrl = (prodBaseUrl + initPath);

	// 接口地址[config,init]
	private String configUrl = prodConfigUrl;
	/**
	 * initSdk posts to initUrl, which uses the production base. Field initializers run when the
	 * instance is created, so ks.baseUrl is read once at construction and changing it later does
	 * not affect this instance.
	 */
	private String initUrl = prodInitUrl;

	/**
	 * The context is used for toasts, the visitor id and the app and device details, and it is
	 * held for the client's whole lifetime.
	 */
	private Context context;
	private SessionData sessionProvider;

	/** 初始化 */
	public KsApiClient(Context context, SessionData sessionProvider) {
		// Besides storing its inputs, the constructor replaces the client held by the static
		// OkHttpUtils helper with one that has 10-second connect and read timeouts. Creating a
		// second KsApiClient therefore swaps the client used by every request.
		this.context = context;
		// Most request methods treat a null company config from sessionProvider as "not
		// initialised" and return early or report failure. initSdk is the only place that sets
		// it, and it also clears it.
		this.sessionProvider = sessionProvider;

		// 自定义请求对象，使用系统默认的证书校验
		OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(10000L, TimeUnit.MILLISECONDS)
				.readTimeout(10000L, TimeUnit.MILLISECONDS)
				.build();

		// 初始化请求对象
		OkHttpUtils.initClient(okHttpClient);
	}

	/**
	 * sdk初始化
	 */
	public void initSdk(String appKey, String compId, final ResultCallback callback) {
		// Only compId and appKey are sent. The reply's 'config' map is merged into the ks config
		// and its 'form' map becomes the company config, which every later request reads.
		OkHttpUtils.post().url(initUrl).addParams("compId", compId).addParams("appKey", appKey).build().execute(new JsonResultCallback() {
			@Override
			public void onError(Call call, Exception e, int i) {
				// On a transport error the failure code passed on is the OkHttpUtils request id i,
				// not a code from the server.
				LogUtil.log("sdk" + "初始化失败 i:" + i + " e:" + e.getMessage());
				callback.onFailure(i, "sdk初始化失败！");
			}

			@Override
			public void onResponse(Object response, int i) {
				// The reply object is cast to ApiResponse, so the handler depends on
				// JsonResultCallback delivering that type.
				handleResponse((ApiResponse)response, i);
			}

			public void handleResponse(ApiResponse model, int i) {
				LogUtil.log("sdk" + "初始化结果 i:" + i + "  model:" + model);

				// 处理结果
				if (model.isCodeEight()) {
					Map result = model.getResult();

					// 初始化配置
					Map config = (Map)result.get("config");
					Map appInfo = (Map)result.get("form");

					// A success code is not enough on its own. A missing or empty form fails the
					// init, and the callback is told before both stores are reset to null.
					if (appInfo == null || appInfo.isEmpty()) {
						callback.onFailure(model.getCode(), "sdk初始化失败！");

						sessionProvider.setKsConfig(null);
						sessionProvider.setCompConfig(null);

						return;
					}

					LogUtil.log("sdk" + "初始化结果 config:" + config);
					LogUtil.log("sdk" + "初始化结果 appInfo:" + appInfo);

					// 设置配置
					sessionProvider.addKsConfig(config);
					// The ks config is added to, while the company config is replaced. The success
					// callback fires only after both are stored, so a success handler can start
					// requests right away.
					sessionProvider.setCompConfig(appInfo);

					// 返回结果
					callback.onSuccess();
				} else {
					callback.onFailure(model.getCode(), "sdk初始化失败！");
				}
			}
		});
	}

	/**
	 * 获取当前浏览商品
	 */
	public void fetchGoodsHtml(String recId, final EventListener listener) {
		// Every endpoint below sits under the bsPath value from the ks config. For a bsPath B,
		// this request goes to B + '/sdk/app/getCurrentViewGoodsInfo'.
		String bsPath = ValueParser.toStr(sessionProvider.getKsConfigValue("bsPath"));
		String apiUrl = bsPath + "/sdk/app/getCurrentViewGoodsInfo";

		// 默认参数
		Map appInfo = sessionProvider.getCompConfig();

		// Without a company config, the listener gets onInfo and no request is sent.
		if (appInfo == null) {
			listener.onInfo("SDK初始化失败");
			return;
		}

		Log.i("KSHttp", recId);

		// The recId used here is the one passed in, not the one held in session data.
		OkHttpUtils.post()
				.addHeader("Content-Type", "application/json")
				.url(apiUrl)
				.addParams("compId", ValueParser.toStr(appInfo.get("compId")))
				.addParams("recId", recId)
				.build().execute(new JsonResultCallback() {
			@Override
			public void onError(Call call, Exception e, int i) {
				String message = "sdk获取当前浏览商品html结果失败 i:" + i + " e:" + e.getMessage();
				listener.onInfo(message);
			}

			@Override
			public void onResponse(Object response, int i) {
				handleResponse((ApiResponse)response, i);
			}

			// A success reply and a server-side failure both go to onWarning. Success yields the
			// string form of the result's 'json' entry, failure yields the server message.
			// Transport errors go to onInfo instead.
			public void handleResponse(ApiResponse model, int i) {
				LogUtil.log("sdk" + "获取当前浏览商品html i:" + i + "  model:" + model);

				// 处理结果
				String json = "";
				if (model.isCodeEight()) {
					json = model.getResult().get("json").toString();
				} else {
					json = model.getMsg();
				}

				// 返回json串
				listener.onWarning(json);
			}
		});
	}

	/**
	 * 发送商品信息给客服
	 */
	public void sendGoodsInfo(String goodsId, final ConfigListener listener) {
		// Unlike fetchGoodsHtml, this takes recId from session data, and goodsId is the only value
		// the caller supplies.
		String bsPath = ValueParser.toStr(sessionProvider.getKsConfigValue("bsPath"));
		String apiUrl = bsPath + "/sdk/app/sendGoodsInfoToCustomer";

		// 默认参数
		Map appInfo = sessionProvider.getCompConfig();

		if (appInfo == null) {
			listener.onFailure("SDK初始化失败");
			return;
		}

		// 默认参数
		String recId = ValueParser.toStr(sessionProvider.getRecId());

		OkHttpUtils.post()
				.addHeader("Content-Type", "application/json")
				.url(apiUrl)
				.addParams("compId", ValueParser.toStr(appInfo.get("compId")))
				.addParams("recId", recId)
				.addParams("goodsId", goodsId)
				.build().execute(new JsonResultCallback() {
			@Override
			public void onError(Call call, Exception e, int i) {
				String message = "sdk发送商品信息给客服结果失败 i:" + i + " e:" + e.getMessage();
				listener.onFailure(message);
			}

			@Override
			public void onResponse(Object response, int i) {
				handleResponse((ApiResponse)response, i);
			}

			// On success the whole result map goes to onConfig. Any other code gives onFailure
			// with the fixed text 'fail'.
			public void handleResponse(ApiResponse model, int i) {
				LogUtil.log("sdk" + "发送商品信息给客服结果成功 i:" + i + "  model:" + model);

				// 处理结果
				if (model.isCodeEight()) {
					listener.onConfig(model.getResult());
				} else {
					listener.onFailure("fail");
				}
			}
		});
	}

	/**
	 * 发起会话
	 */
	public void openChatWindow(final LifecycleListener listener) {
		// No recId is needed here, unlike most other calls. A missing company config is reported
		// through onDisconnected.
		String bsPath = ValueParser.toStr(sessionProvider.getKsConfigValue("bsPath"));
		String apiUrl = bsPath + "/app/gotoDialog.do";

		// 默认参数
		Map appInfo = sessionProvider.getCompConfig();

		if (appInfo == null) {
			listener.onDisconnected();
			return;
		}

		// Sends the app credentials, the visitor id and device details. appEdition is a fixed
		// string; the name, version, system and device values come from LogUtil and the context.
		OkHttpUtils.post().url(apiUrl)
				.addParams("compId", ValueParser.toStr(appInfo.get("compId")))
				.addParams("appId", ValueParser.toStr(appInfo.get("appId")))
				.addParams("appKey", ValueParser.toStr(appInfo.get("appKey")))
				.addParams("appSecret", ValueParser.toStr(appInfo.get("appSecret")))
				.addParams("visitorId", sessionProvider.getVisitorId(context))
				.addParams("appEdition", "1.5.01")
				.addParams("appName", LogUtil.getAppName(context))
				.addParams("appVersion", LogUtil.getAppVersion(context))
				.addParams("appSys", LogUtil.getSystemVersion())
				.addParams("appDevice", LogUtil.getDeviceBrand() + " " + LogUtil.getDeviceModel())
				.build()
				.execute(new JsonResultCallback() {
					@Override
					public void onError(Call call, Exception e, int i) {
						LogUtil.log("sdk打开聊天窗口失败 i:" + i + " e:" + e.getMessage());

						listener.onDisconnected();
					}

					@Override
					public void onResponse(Object response, int i) {
						handleResponse((ApiResponse)response, i);
					}

					public void handleResponse(ApiResponse model, int i) {
						LogUtil.log("sdk" + "打开聊天窗口结果 i:" + i + "  model:" + model);

						// 处理结果
						if (model.isCodeEight()) {
							// On success the reply fields are written to session data in turn: the
							// 'result' text, 'config' merged into the ks config, 'visitor' as
							// conversation info, 'custs' as customers, and 'vcaInfo' as extras.
							// sendMessage and submitRobotFeedback later read solve_status from
							// those extras.
							Map result = model.getResult();

							String resultText = (String)result.get("result");

							// 客服参数
							Map config = (Map)result.get("config");
							Map visitor = (Map)result.get("visitor");
							List custs = (List)result.get("custs");
							Map vcaInfo = (Map)result.get("vcaInfo");

							// 设置配置参数
							sessionProvider.setConversationResult(resultText);
							sessionProvider.addKsConfig(config);
							sessionProvider.setConversationInfo(visitor);
							sessionProvider.setCustomers(custs);

							// 设置额外参数
							sessionProvider.setExtras(vcaInfo);
						} else {
							String tip = "sdk窗口打开失败【" + model.getCode() + "】";
							Toast.makeText(context, tip, Toast.LENGTH_LONG).show();
						}

						// 会话就绪完成
						listener.onConnected();
					}
				});
	}

	/**
	 * 发送消息
	 */
	public void sendMessage(String content, final ConfigListener listener) {
		// Returns without calling the listener when the company config is missing or recId is
		// empty, so the caller receives no failure in that case.
		String bsPath = ValueParser.toStr(sessionProvider.getKsConfigValue("bsPath"));
		String apiUrl = bsPath + "/app/sendMessage.do";

		// 默认参数
		Map appInfo = sessionProvider.getCompConfig();
		Map extra = sessionProvider.getExtras();

		// 附加参数
		String solveStatus = "0";
		String recId = ValueParser.toStr(sessionProvider.getRecId());

		// 检测参数合法性
		if (appInfo == null || ValueParser.isEmpty(recId)) {
			return;
		}

		// 获取是否解决
		if (extra != null) {
			// solveStatus starts as '0' and is replaced by the extras' solve_status whenever
			// extras exist, even when that entry is absent.
			solveStatus = ValueParser.toStr(extra.get("solve_status"));
		}

		OkHttpUtils.post()
				.url(apiUrl)
				.addParams("recId", recId)
				.addParams("compId", ValueParser.toStr(appInfo.get("compId")))
				.addParams("appId", ValueParser.toStr(appInfo.get("appId")))
				.addParams("appKey", ValueParser.toStr(appInfo.get("appKey")))
				.addParams("appSecret", ValueParser.toStr(appInfo.get("appSecret")))
				.addParams("content", ValueParser.toStr(content))
				.addParams("solveStatus", solveStatus)
				.build().execute(new JsonResultCallback() {
			@Override
			public void onError(Call call, Exception e, int i) {
				LogUtil.log("sdk" + "发送消息失败 i:" + i + " e:" + e.getMessage());

				listener.onFailure("发送消息失败");
			}

			@Override
			public void onResponse(Object response, int i) {
				handleResponse((ApiResponse)response, i);
			}

			// Success passes the result map to onConfig. Transport errors and failure codes both
			// give the same onFailure text.
			public void handleResponse(ApiResponse model, int i) {
				LogUtil.log("sdk" + "发送消息结果 i:" + i + "  model:" + model);

				// 处理结果
				if (model.isCodeEight()) {
					Map result = model.getResult();

					listener.onConfig(result);
				} else {
					listener.onFailure("发送消息失败");
				}
			}
		});
	}

	/**
	 * 接收消息
	 */
	public void receiveMessages(final KSService.TickCallback callback) {
		// Every path ends in one onPollFinished call: after a delay when there is nothing to poll,
		// on a transport error, or after a reply has been handled.
		String bsPath = ValueParser.toStr(sessionProvider.getKsConfigValue("bsPath"));
		String apiUrl = bsPath + "/app/requestMessage.do";

		// 默认参数
		Map appInfo = sessionProvider.getCompConfig();

		// 附加参数
		String recId = ValueParser.toStr(sessionProvider.getRecId());

		// 检测参数合法性
		if (appInfo == null || ValueParser.isEmpty(recId)) {
			// With no company config or recId, a short-lived thread waits 3000 ms before
			// reporting. A caller that polls again on onPollFinished is therefore paced at about
			// three seconds instead of retrying at once. The finally block makes sure the callback
			// runs even if the sleep is interrupted.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(3000);
					} catch (Exception ex) {
					} finally {
						callback.onPollFinished();
					}
				}
			}).start();
			return;
		}

		OkHttpUtils.post()
				.url(apiUrl)
				.addParams("recId", recId)
				.addParams("compId", ValueParser.toStr(appInfo.get("compId")))
				.addParams("appId", ValueParser.toStr(appInfo.get("appId")))
				.addParams("appKey", ValueParser.toStr(appInfo.get("appKey")))
				.addParams("appSecret", ValueParser.toStr(appInfo.get("appSecret")))
				.build().execute(new JsonResultCallback() {
			@Override
			public void onError(Call call, Exception e, int i) {
				LogUtil.log("sdk" + "接收消息失败 i:" + i + " e:" + e.getMessage());

				callback.onPollFinished();
			}

			@Override
			public void onResponse(Object response, int i) {
				handleResponse((ApiResponse)response, i);
			}

			public void handleResponse(ApiResponse model, int i) {
				LogUtil.log("sdk" + "接收消息结果 i:" + i + "  model:" + model);

				if (model.isCodeEight()) {
					// Only a non-empty result list reaches MessageProcessor, which gets the
					// context, the session data and the list. Its run() is called directly, so it
					// executes on the thread handling the reply, before the poll is reported
					// finished.
					List resultList = model.getResultList();

					// 处理结果
					if (resultList != null && resultList.size() > 0) {
						MessageProcessor processor = new MessageProcessor(context, sessionProvider, resultList);

						// 处理消息
						processor.run();
					}
				} else {
					// A failure code shows a toast, but the poll is still reported finished below.
					String tip = "sdk消息接收失败【" + model.getCode() + "】";
					Toast.makeText(context, tip, Toast.LENGTH_LONG).show();
				}

				callback.onPollFinished();
			}
		});
	}

	/**
	 * 查询访客状态和对话记录
	 */
	public void queryVisitorRecords(String addTime, final ShieldListener listener) {
		// addTime is passed through to the server unchanged. The listener hears anything only on a
		// success reply; a missing session, a transport error or a failure code never reaches it.
		String bsPath = ValueParser.toStr(sessionProvider.getKsConfigValue("bsPath"));
		String apiUrl = bsPath + "/app/queryInfoAndRecord.do";

		// 默认参数
		Map appInfo = sessionProvider.getCompConfig();

		// 附加参数
		String recId = ValueParser.toStr(sessionProvider.getRecId());

		// 检测参数合法性
		if (appInfo == null || ValueParser.isEmpty(recId)) {
			return;
		}

		OkHttpUtils.post()
				.url(apiUrl)
				.addParams("recId", recId)
				.addParams("compId", ValueParser.toStr(appInfo.get("compId")))
				.addParams("appId", ValueParser.toStr(appInfo.get("appId")))
				.addParams("appKey", ValueParser.toStr(appInfo.get("appKey")))
				.addParams("appSecret", ValueParser.toStr(appInfo.get("appSecret")))
				.addParams("addTime", addTime)
				.build()
				.execute(new JsonResultCallback() {
					@Override
					public void onError(Call call, Exception e, int i) {
						LogUtil.log("sdk" + "查询访客状态和对话记录 i:" + i + " e:" + e.getMessage());
					}

					@Override
					public void onResponse(Object response, int i) {
						handleResponse((ApiResponse)response, i);
					}

					public void handleResponse(ApiResponse model, int i) {
						LogUtil.log("sdk" + "查询访客状态和对话记录 i:" + i + "  model:" + model);

						// 处理结果
						if (model.isCodeEight()) {
							Map result = model.getResult();

							final Map viInfo = (Map)result.get("viInfo");
							final List records = (List)result.get("viRecords");

							// Record conversion and the database save run on a new thread.
							// saveMessages' boolean result is handed straight to onShieldChanged,
							// which is called from that thread.
							new Thread(new Runnable() {
								@Override
								public void run() {
									// 设置访客信息
									sessionProvider.updateConversationInfo(viInfo);

									// 定义消息列表
									List<ChatMessage> messages = new ArrayList<>();

									// Each record map becomes a ChatMessage. compId and senderId
									// are parsed as integers and recId as a long, and the visitor
									// id comes from session data rather than from the record.
									for (Object object : records) {
										Map record = (Map)object;
										ChatMessage message = new ChatMessage();

										Long recId = ValueParser.toLong(record.get("recId"));
										String addTime = ValueParser.toStr(record.get("addTime"));
										String senderName = ValueParser.toStr(record.get("senderName"));
										String recContent = ValueParser.toStr(record.get("recContent"));
										Integer recType = ValueParser.toInteger(record.get("recType"));

										message.setCompId(ValueParser.toInteger(record.get("compId")));
										message.setCustomerId(ValueParser.toInteger(record.get("senderId")));
										message.setRecId(recId);
										message.setVisitorId(sessionProvider.getVisitorId(context));
										message.setRecType(recType);
										message.setRecContent(recContent);
										message.setSenderName(senderName);
										message.setAddTime(addTime);
										message.setLocalId(ValueParser.toStr(record.get("localId")));

										// 添加消息
										messages.add(message);
									}

									// 保存消息
									boolean status = ChatManager.getInstance(context).saveMessages(messages);

									// 完成回调
									listener.onShieldChanged(status);
								}
							}).start();
						} else {
							String tip = "sdk查询访客状态和对话记录失败【" + model.getCode() + "】";
							Toast.makeText(context, tip, Toast.LENGTH_LONG).show();
						}
					}
				});
	}

	/**
	 * 发送预测消息
	 */
	public void sendPredictMessage(String content) {
		// execute gets a null callback, so no result or error is handled here. Like the other
		// recId-based calls, it sends nothing without a company config and a recId.
		String bsPath = ValueParser.toStr(sessionProvider.getKsConfigValue("bsPath"));
		String apiUrl = bsPath + "/app/sendPredicte.do";

		// 默认参数
		Map appInfo = sessionProvider.getCompConfig();

		// 附加参数
		String recId = ValueParser.toStr(sessionProvider.getRecId());

		// 检测参数合法性
		if (appInfo == null || ValueParser.isEmpty(recId)) {
			return;
		}

		OkHttpUtils.post()
				.url(apiUrl)
				.addParams("recId", recId)
				.addParams("compId", ValueParser.toStr(appInfo.get("compId")))
				.addParams("appId", ValueParser.toStr(appInfo.get("appId")))
				.addParams("appKey", ValueParser.toStr(appInfo.get("appKey")))
				.addParams("appSecret", ValueParser.toStr(appInfo.get("appSecret")))
				.addParams("content", ValueParser.toStr(content))
				.build().execute(null);
	}

	/**
	 * 发送服务评价
	 */
	public void sendServiceEvaluate(final String serviceEvaluate, String serviceEvaluateDesc, final RecordListener listener) {
		// Returns silently, without calling the listener, when the company config or recId is
		// missing.
		String bsPath = ValueParser.toStr(sessionProvider.getKsConfigValue("bsPath"));
		String apiUrl = bsPath + "/app/sendServiceEvaluate.do";

		// 默认参数
		Map appInfo = sessionProvider.getCompConfig();

		// 附加参数
		String recId = ValueParser.toStr(sessionProvider.getRecId());

		// 检测参数合法性
		if (appInfo == null || ValueParser.isEmpty(recId)) {
			return;
		}

		OkHttpUtils.post()
				.url(apiUrl)
				.addParams("recId", recId)
				.addParams("compId", ValueParser.toStr(appInfo.get("compId")))
				.addParams("appId", ValueParser.toStr(appInfo.get("appId")))
				.addParams("appKey", ValueParser.toStr(appInfo.get("appKey")))
				.addParams("appSecret", ValueParser.toStr(appInfo.get("appSecret")))
				.addParams("serviceEvaluate", serviceEvaluate)
				.addParams("serviceEvaluateDesc", serviceEvaluateDesc)
				.build().execute(new JsonResultCallback() {
			@Override
			public void onError(Call call, Exception e, int i) {
				LogUtil.log("sdk" + "发送服务评价 i:" + i + " e:" + e.getMessage());

				String tip = "sdk发送服务评价失败";
				Toast.makeText(context, tip, Toast.LENGTH_LONG).show();

				// Transport errors show a toast and call onFailure with null. A failure code below
				// shows a toast but never calls the listener.
				listener.onFailure(null);
			}

			@Override
			public void onResponse(Object response, int i) {
				handleResponse((ApiResponse)response, i);
			}

			public void handleResponse(ApiResponse model, int i) {
				LogUtil.log("sdk" + "发送服务评价 i:" + i + "  model:" + model);

				// 处理结果
				if (model.isCodeEight()) {
					Map result = model.getResult();

					// 创建消息对象
					ChatMessage message = new ChatMessage();

					// On success, a local record of the rating is built. recId and visitor id come
					// from session data and addTime from the server's reply; recType is 3, and the
					// content puts the rating value between fixed delimiters.
					Long recId = sessionProvider.getRecId();
					String visitorId = sessionProvider.getVisitorId(context);
					String addTime = ValueParser.toStr(result.get("addTime"));

					// 设置对象参数
					message.setRecId(recId);
					message.setVisitorId(visitorId);
					message.setAddTime(addTime);
					message.setRecType(3);
					message.setRecContent("┣sdk_content_valuate_success§" + serviceEvaluate + "┫");

					// 成功反馈
					listener.onRecord(message);
				} else {
					String tip = "sdk发送服务评价失败【" + model.getCode() + "】";
					Toast.makeText(context, tip, Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * 用户反馈
	 */
	public void sendLeaveWord(Map form) {
		// Only the form's 'linkman' and 'content' entries are sent. This call needs just the
		// company config and the visitor id, not a recId, and it reports every outcome as a toast.
		String bsPath = ValueParser.toStr(sessionProvider.getKsConfigValue("bsPath"));
		String apiUrl = bsPath + "/app/sendLeaveWord.do";

		// 默认参数
		Map appInfo = sessionProvider.getCompConfig();

		if (appInfo == null) {
			Toast.makeText(context, "sdk用户反馈失败", Toast.LENGTH_LONG).show();
			return;
		}

		OkHttpUtils.post()
				.url(apiUrl)
				.addParams("compId", ValueParser.toStr(appInfo.get("compId")))
				.addParams("appId", ValueParser.toStr(appInfo.get("appId")))
				.addParams("appKey", ValueParser.toStr(appInfo.get("appKey")))
				.addParams("appSecret", ValueParser.toStr(appInfo.get("appSecret")))
				.addParams("visitorId", sessionProvider.getVisitorId(context))
				.addParams("linkman", ValueParser.toStr(form.get("linkman")))
				.addParams("content", ValueParser.toStr(form.get("content")))
				.build().execute(new JsonResultCallback() {
			@Override
			public void onError(Call call, Exception e, int i) {
				LogUtil.log("sdk" + "用户反馈 i:" + i + " e:" + e.getMessage());

				String tip = "sdk用户反馈失败";
				Toast.makeText(context, tip, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onResponse(Object response, int i) {
				handleResponse((ApiResponse)response, i);
			}

			public void handleResponse(ApiResponse model, int i) {
				LogUtil.log("sdk" + "用户反馈 i:" + i + "  model:" + model);

				// 处理结果
				if (model.isCodeEight()) {
					String tip = "提交成功，感谢您的反馈！";
					Toast.makeText(context, tip, Toast.LENGTH_LONG).show();
				} else {
					String tip = "sdk用户反馈失败【" + model.getCode() + "】";
					Toast.makeText(context, tip, Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * 下载文件
	 */
	public void downloadFile(String url, String destFileDir, String destFileName) {
		// A GET through FileCallBack, which writes the response body to destFileName inside
		// destFileDir. No bsPath or session data is used, so the URL must be absolute.
		OkHttpUtils.get().url(url).build().execute(
				new FileCallBack(destFileDir, destFileName) {
					@Override
					public void onError(Call call, Exception e, int i) {}

					@Override
					public void onResponse(File response, int i) {
						handleFile(response, i);
					}

					public void handleFile(File model, int i) {}
				}
		);
	}

	/**
	 * 上传文件
	 */
	public void uploadFile(String type, String filePath, final ConfigListener listener) {
		// The file part is always named 'file.amr', whatever type says; type is sent as a separate
		// form field.
		String bsPath = ValueParser.toStr(sessionProvider.getKsConfigValue("bsPath"));
		String apiUrl = bsPath + "/app/uploadFile.do";

		// 默认参数
		Map appInfo = sessionProvider.getCompConfig();

		// 附加参数
		String recId = ValueParser.toStr(sessionProvider.getRecId());

		// 检测参数合法性
		if (appInfo == null || ValueParser.isEmpty(recId)) {
			return;
		}

		// 文件对象
		File file = new File(filePath);

		OkHttpUtils.post()
				.url(apiUrl)
				.addParams("type", type)
				.addParams("recId", recId)
				.addParams("compId", ValueParser.toStr(appInfo.get("compId")))
				.addParams("appId", ValueParser.toStr(appInfo.get("appId")))
				.addParams("appKey", ValueParser.toStr(appInfo.get("appKey")))
				.addParams("appSecret", ValueParser.toStr(appInfo.get("appSecret")))
				.addFile("file", "file.amr", file)
				.build().execute(new JsonResultCallback() {
			@Override
			public void onError(Call call, Exception e, int i) {
				LogUtil.log("sdk" + "发送文件失败 i:" + i + " e:" + e.getMessage());

				listener.onFailure("发送文件失败");
			}

			@Override
			public void onResponse(Object response, int i) {
				handleResponse((ApiResponse)response, i);
			}

			public void handleResponse(ApiResponse model, int i) {
				LogUtil.log("sdk" + "发送文件结果 i:" + i + "  model:" + model);

				// 处理结果
				if (model.isCodeEight()) {
					Map result = model.getResult();

					listener.onConfig(result);
				} else {
					// A failure code shows a toast and also calls onFailure, while a transport
					// error only calls onFailure.
					String tip = "sdk文件上传失败【" + model.getCode() + "】";
					Toast.makeText(context, tip, Toast.LENGTH_LONG).show();

					listener.onFailure("发送文件失败");
				}
			}
		});
	}

	/**
	 * 机器人表单反馈
	 */
	public void submitRobotFeedback(String faqId, String type, String localId, final MessageListener listener) {
		// solveStatus defaults to '0' and takes the extras' solve_status when extras exist, as in
		// sendMessage. faqId, type and localId come from the caller.
		String bsPath = ValueParser.toStr(sessionProvider.getKsConfigValue("bsPath"));
		String apiUrl = bsPath + "/app/answerFeedback";

		// 默认参数
		Map appInfo = sessionProvider.getCompConfig();

		// 附加参数
		String recId = ValueParser.toStr(sessionProvider.getRecId());

		// 检测参数合法性
		if (appInfo == null || ValueParser.isEmpty(recId)) {
			return;
		}

		String solveStatus = "0";

		// 获取是否解决
		Map extras = sessionProvider.getExtras();

		if (extras != null) {
			solveStatus = ValueParser.toStr(extras.get("solve_status"));
		}

		OkHttpUtils.post()
				.url(apiUrl)
				.addParams("compId", ValueParser.toStr(appInfo.get("compId")))
				.addParams("appId", ValueParser.toStr(appInfo.get("appId")))
				.addParams("appKey", ValueParser.toStr(appInfo.get("appKey")))
				.addParams("appSecret", ValueParser.toStr(appInfo.get("appSecret")))
				.addParams("visitorId", sessionProvider.getVisitorId(context))
				.addParams("recId", recId)
				.addParams("faqId", faqId)
				.addParams("type", type)
				.addParams("solveStatus", solveStatus)
				.addParams("localId", localId)
				.build().execute(new JsonResultCallback() {
			@Override
			public void onError(Call call, Exception e, int i) {
				LogUtil.log("sdk" + "机器人表单反馈 i:" + i + " e:" + e.getMessage());

				listener.onMessage(e.getMessage());
			}

			@Override
			public void onResponse(Object response, int i) {
				handleResponse((ApiResponse)response, i);
			}

			public void handleResponse(ApiResponse model, int i) {
				LogUtil.log("sdk" + "机器人表单反馈 i:" + i + "  model:" + model);

				// 处理结果
				listener.onError("success");
			}
		});
	}

	/**
	 * 机器人表单转人工
	 */
	public void transferToManual() {
		// Sends only the credentials, the visitor id and recId. The reply is logged and nothing
		// else is done with it.
		String bsPath = ValueParser.toStr(sessionProvider.getKsConfigValue("bsPath"));
		String apiUrl = bsPath + "/app/robotToManualService";

		// 默认参数
		Map appInfo = sessionProvider.getCompConfig();

		// 附加参数
		String recId = ValueParser.toStr(sessionProvider.getRecId());

		// 检测参数合法性
		if (appInfo == null || ValueParser.isEmpty(recId)) {
			return;
		}

		OkHttpUtils.post()
				.url(apiUrl)
				.addParams("compId", ValueParser.toStr(appInfo.get("compId")))
				.addParams("appId", ValueParser.toStr(appInfo.get("appId")))
				.addParams("appKey", ValueParser.toStr(appInfo.get("appKey")))
				.addParams("appSecret", ValueParser.toStr(appInfo.get("appSecret")))
				.addParams("visitorId", sessionProvider.getVisitorId(context))
				.addParams("recId", recId)
				.build().execute(new JsonResultCallback() {
			@Override
			public void onError(Call call, Exception e, int i) {
				LogUtil.log("sdk" + "机器人表单转人工 i:" + i + " e:" + e.getMessage());
			}

			@Override
			public void onResponse(Object response, int i) {
				handleResponse((ApiResponse)response, i);
			}

			public void handleResponse(ApiResponse model, int i) {
				LogUtil.log("sdk" + "机器人表单转人工 i:" + i + "  model:" + model);
			}
		});
	}

	/** 会话是否就绪 */
	public boolean isReady() {
		// Readiness is whatever sessionProvider.isNoLogo() reports; no request is made.
		return sessionProvider.isNoLogo();
	}

}
