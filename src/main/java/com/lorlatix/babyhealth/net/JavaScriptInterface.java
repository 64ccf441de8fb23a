/*
 * Exposes native phone features to a page in a WebView: the page calls the @JavascriptInterface
 * methods, and each result comes back as a "javascript:native.xxx(...)" URL loaded into the
 * WebView. Most methods take one string that packs positional fields split on '&'. Replies are
 * posted to the WebView so that loadUrl runs on the UI thread, because bridge calls arrive on a
 * background thread. The WebView is held in a static field that every constructor overwrites, and
 * exit, pay and scanQR cast the context to Activity.
 */
package com.lorlatix.babyhealth.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.lidroid.xutils.util.LogUtils;
import com.lorlatix.babyhealth.activity.LoginActivity;
import com.lorlatix.babyhealth.alipay.AliPay;
import com.lorlatix.babyhealth.utils.ImageUtils;
import com.lorlatix.babyhealth.utils.LorlatixUtils;
import com.zxing.android.CaptureActivity;

import java.util.Hashtable;

public class JavaScriptInterface {
	
	public  String interfaceName = "android";
	private Context mContext;
	 /**
	  * Static, so every instance and every pending callback targets the view passed to the most
	  * recent constructor.
	  */
	 public static WebView mWebView ;

	
	
	public JavaScriptInterface(Context c,WebView view) {
		mWebView = view;
		mContext = c; 
		// 初始化 SMSSDK
        SMSSDK.initSDK(c, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
	}

	
	/**
	 * 获取app版本号
	 */
	@JavascriptInterface
	public void getVersion() {
		// Any failure, such as the package lookup failing, is only printed, and the page never
		// gets a callback.
		try {
			PackageManager manager = mContext.getPackageManager();
			PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
			// versionCode is quoted into the JavaScript argument, so a versionCode of 12 reaches
			// the page as the string '12'.
			final int version = info.versionCode;
			// Bridge methods do not run on the UI thread, so the loadUrl call is posted to the
			// view.
			mWebView.post(new Runnable() {
	            public void run() { 
	            	String uri = "javascript:native.getVersionSucceed('"+version+"')";
	            	mWebView.loadUrl(uri);
	            }
	        }); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/** 
	 * @param shareStr：分享的数据
	 * QQ分享加QQ
	 */
	@JavascriptInterface
	public void share(String shareStr) {
		
		// Expects "platform&text", for example "QQ&hi" shares "hi" to QQ; any other first field
		// selects WeChat, and an input with no '&' throws at shares[1].
		String[] shares = shareStr.split("&");
		
		ShareSDK.initSDK(mContext);
		
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		//定义需要分享的平台
		if("QQ".equals(shares[0])){
			oks.setPlatform(QQ.NAME);
		}else{
			oks.setPlatform(Wechat.NAME);
		}
		//分享的标题
		oks.setTitle("宝贝好健康");
		//分享的内容
		oks.setText(shares[1]);
		
		// 启动分享GUI
		oks.show(mContext);
	}

	/**
	 * 退出登录
	 */
	@JavascriptInterface
	public void exit() {
		// Posted so that both steps run on the UI thread; throws ClassCastException if the context
		// is not an Activity.
		mWebView.post(new Runnable() {
            public void run() {
            	((Activity) mContext).finish();
            	// finish() does not destroy the Activity at once, so it can still start the login
            	// screen afterwards.
            	mContext.startActivity(new Intent(mContext, LoginActivity.class));
            }
        });
	}
	
	
	//支付订单
	@JavascriptInterface
	public void pay(String args) {
			
		// Needs at least four fields. Field 0 is passed as the last argument to pay, and fields 1
		// to 3 as the first three, so "a&b&c&d" becomes pay("b","c","d","a").
		String argsList[] = args.split("&");
			
		AliPay aliPay = new AliPay((Activity) mContext);
		aliPay.pay(argsList[1], argsList[2], argsList[3], argsList[0]);
	}

	/* @param phone:手机号码
     * 获取短信验证码
     */
	@JavascriptInterface
	public void getVerificationCode(String phone) {
		
		// 用来回调的handler
        EventHandler eventHandler = new EventHandler() {
            public void afterEvent(int event, final int result, Object data) {
                // Any result other than complete is treated as an error, and data is cast to
                // Throwable.
                if (result == SMSSDK.RESULT_COMPLETE) {//回调完成
                    if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) { //获取验证码成功
                    	//短信已经发送
                    	LogUtils.e("获取验证码成功");
                    	mWebView.post(new Runnable() {
                            public void run() { 
                            	LorlatixUtils.TUtils.showShort("获取验证码成功");
                            	// The JSON is wrapped in single quotes, so the page receives a
                            	// string it must parse itself.
                            	String json = "{\"type\": \"1\", \"msg\": \"获取验证码成功\"}";
                            	//获取验证码成功
                            	String url = "javascript:native.getVerificationCodeSucceed('"+json+"')";
                            	mWebView.loadUrl(url ); 
                            }
                        });
                    }
                } else {
                	((Throwable) data).printStackTrace();
                	mWebView.post(new Runnable() {
                        public void run() { 
                        	mWebView.loadUrl("javascript:native.getVerificationCodeError('获取验证码失败')");
                        }
                    });
                }
            }
          };
          // 注册回调监听接口
          SMSSDK.unregisterAllEventHandler();
          // Unregistering all handlers first means only this request's handler receives SMS
          // events, including results from any earlier request still pending.
          SMSSDK.registerEventHandler(eventHandler);

          // 获取验证码，提交的国家代码“中国”为+86
          SMSSDK.getVerificationCode("86", phone);
		
	}

	/* @param value:以&分隔
	 * 			0：phone 手机号码
	 * 			1：code  验证码 
     * 提交短信验证码
     */
	@JavascriptInterface
	public void submitVerificationCode(String value) {
		
		// Expects "phone&code"; index 0 is the phone number and index 1 is the code.
		final String[] datas = value.split("&");
		// 用来回调的handler
        EventHandler eventHandler = new EventHandler() {
            public void afterEvent(int event, final int result, Object data) {
                if (result == SMSSDK.RESULT_COMPLETE) { //回调完成
                    // A complete result for any other event is ignored without calling back to the
                    // page.
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) { //提交验证码成功
                    	//验证码正确
                    	LogUtils.e("提交验证码成功");
                    	mWebView.post(new Runnable() {
                            public void run() { 
                            	LorlatixUtils.TUtils.showShort("验证码正确");
                            	//验证码正确
                            	String url = "javascript:native.submitVerificationCodeSucceed('验证码正确')";
                            	mWebView.loadUrl(url ); 
                            }
                        });
                    }
                } else {
                    ((Throwable) data).printStackTrace();
                    mWebView.post(new Runnable() {
                        public void run() { 
                        	//验证码错误
                        	String url = "javascript:native.submitVerificationCodeError('验证码错误')";
                        	mWebView.loadUrl(url ); 
                        }
                    });
                }
            }
          };
          // 注册回调监听接口
          SMSSDK.unregisterAllEventHandler();
          SMSSDK.registerEventHandler(eventHandler);
          
          // The country code is fixed at 86, so the phone number is sent without a prefix.
          SMSSDK.submitVerificationCode("86", datas[0], datas[1]);
	}


	/**
	 * 生成二维码图片
	 */
	@JavascriptInterface
	public void createQR(String imgStr) {
		
			try {
				
				// Expects "content&size", for example "hello&200" asks for a 200×200 image. A size
				// that is not a number throws NumberFormatException, which the WriterException
				// catch does not handle.
				String[] imgs = imgStr.split("&");
				
				//生成二维码
				Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
				// A UTF-8 character set lets non-ASCII content be encoded.
				hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
				int size = Integer.parseInt(imgs[1]);
				BitMatrix matrix = new MultiFormatWriter().encode(imgs[0], BarcodeFormat.QR_CODE, size, size, hints);
 
		        // The pixel buffer is sized from the returned matrix rather than from the
		        // requested size.
		        int w = matrix.getWidth();
		        int h = matrix.getHeight();
		        int[] pixels = new int[w * h];
		        for (int y = 0; y < h; y++) {
		            for (int x = 0; x < w; x++) {
		                if (matrix.get(x, y)) {
		                    // The buffer is row-major (index y*w+x): set modules become opaque
		                    // black and all others opaque white.
		                    pixels[y * w + x] = 0xff000000;
		                } else {
		                    pixels[y * w + x] = 0xffffffff;
		                }
		            }
		        }
		        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		        // A stride equal to w matches the row-major layout of pixels.
		        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		        
		        String imgBase64 = ImageUtils.bitmaptoString(bitmap);
		        
		        // The image string is embedded in a PNG data URI passed to the page.
		        final String url = "javascript:native.createQRSucceed('data:image/png;base64,"+imgBase64+"')";
		        
		        mWebView.post(new Runnable() {
		            public void run() { 
		            	mWebView.loadUrl(url); 
		            }
		        });
			} catch (WriterException e) {
				e.printStackTrace();
			}
		       
			
		}

	/**
	 * 扫描二维码
	 */
	@JavascriptInterface
	public void scanQR() {
		
        // The scan result goes to the host Activity's onActivityResult with request code SCAN, not
        // to this class.
        Intent jumpIntent = new Intent(mContext, CaptureActivity.class);
        ((Activity) mContext).startActivityForResult(jumpIntent, SCAN);
   
	}
	
	/**
	 * Request code that identifies the scan result in onActivityResult.
	 */
	public static final int SCAN = 1;
	
	/**
     * 吐司
     *
     * @param msg
     */
    @JavascriptInterface
    public void showMsg(final String msg) {
    	// Toasts must be shown on the UI thread, so the call is posted.
    	mWebView.post(new Runnable() {
            public void run() { 
           	 LorlatixUtils.TUtils.showShort(msg);
            }
        });
    }
    
    /** 返回
     * 
     */
    @JavascriptInterface
	public void goBack() {
        mWebView.post(new Runnable() {
	            public void run() {
	            	// Does nothing when there is no back history.
	            	if (mWebView != null && mWebView.canGoBack()) {
	          		  mWebView.goBack();
	            	}
	            }
        });
    }
	
    /** 获取位置信息
     * 
     */
	@JavascriptInterface
	public void getLoacation() {
		
    	mWebView.post(new Runnable() {
    	            public void run() {
    	            	
    			        // Each call creates a new client and listener, and the listener stops that
    			        // client after the first non-null fix.
    			        LocationClient mLocationClient = new LocationClient(mContext); // 声明LocationClient类
    		            mLocationClient.registerLocationListener(new MyLocationListener(mLocationClient)); // 注册监听函数

    		            LocationClientOption option = new LocationClientOption();
    		            option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
    		            //可选，默认gcj02，设置返回的定位结果坐标系
    		            option.setCoorType("bd09ll");
    		            //可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
    		            option.setScanSpan(2000);
    		            //可选，设置是否需要地址信息，默认不需要
    		            option.setIsNeedAddress(true);
    		           option.setAddrType("all");
    		            mLocationClient.setLocOption(option);
    		            mLocationClient.start();
    	            }
	        }); 
    	
	}
	
    /**
     * 实现实位回调监听
     */
    private class MyLocationListener implements BDLocationListener {

    	/**
    	 * Kept so that the listener can stop the client it was registered on.
    	 */
    	private LocationClient mLocationClient;
    	
    	public MyLocationListener(LocationClient locationClient) {
			mLocationClient = locationClient;
		}

        /**
         * A null location is skipped without stopping the client, so requests keep repeating.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location != null) {
                // 拿到结果后停止定位，释放定位资源
            	mLocationClient.stop();
            	LogUtils.d("百度地理位置  location="+location.getAddrStr());
                String cityName = location.getCity();
                // When the city name contains "行政单位", the district name is sent instead.
                if (cityName != null && cityName.contains("行政单位")) {
                	cityName = location.getDistrict();
                }
                // Longitude goes in as x and latitude as y, with both values quoted as strings.
                String json = "{\"city\": \""+cityName+"\", \"x\": \""+location.getLongitude()+"\", \"y\": \""+location.getLatitude()+"\"}";
                
                // The JSON is not quoted, so the page receives an object literal, not a string.
                String url = "javascript:native.getLoacationSucceed("+json+")";
                mWebView.loadUrl(url ); 
            }
        }
    }
	
}
