/*
 * Robolectric tests that drive LoginActivity's page bridge directly. Each test calls a
 * JavaScriptInterface method as the page would, then checks what follows: the last javascript: URL
 * loaded into the WebView, toasts, log lines or started intents. The stub SDKs make these results
 * visible: SMSSDK logs codes, PayTask logs orders and declines them, OnekeyShare starts an
 * ACTION_SEND intent and CaptureActivity decodes camera frames.
 */
package com.lorlatix.babyhealth.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.location.*;
import android.util.Base64;
import android.webkit.WebView;

import com.google.zxing.*;
import com.google.zxing.common.*;
import com.google.zxing.qrcode.*;
import com.lorlatix.babyhealth.net.JavaScriptInterface;
import com.zxing.android.CaptureActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private LoginActivity activity;
	private WebView webView;
	private JavaScriptInterface js;

	@Before
	public void start() {
		// setup() runs create, start and resume, so onCreate has already built the WebView and
		// loaded the page.
		activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		webView = (WebView) shadowOf(activity).getContentView();
		js = (JavaScriptInterface) shadowOf(webView).getJavascriptInterface("android");
	}

	// 页面收到的最后一个地址
	private String page() {
		// Bridge calls may post their work to the main looper; idling it first lets those posts
		// load their URL or show their toast before the check.
		ShadowLooper.idleMainLooper();
		return shadowOf(webView).getLastLoadedUrl();
	}

	@Test
	public void startShowsPage() {
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertNotNull(js);
		assertEquals("http://localhost:8080/", page());
	}

	@Test
	public void getVersion() {
		js.getVersion();
		assertEquals("javascript:native.getVersionSucceed('1')", page());
	}

	@Test
	public void showMsg() {
		js.showMsg("你好");
		page();
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void goBack() {
		js.goBack();
		page();
		// With no history, goBack must not call WebView.goBack; once canGoBack is true it calls it
		// exactly once.
		assertEquals(0, shadowOf(webView).getGoBackInvocations());
		shadowOf(webView).setCanGoBack(true);
		js.goBack();
		page();
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
	}

	@Test
	public void exit() {
		js.exit();
		page();
		assertTrue(activity.isFinishing());
		// exit both finishes this activity and starts LoginActivity again, so it acts as a
		// restart.
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void createQR() throws Exception {
		js.createQR("宝贝好健康&200");
		String[] url = page().split("'");
		assertTrue(url[1].startsWith("data:image/png;base64,"));
		// 22 is the length of the data:image/png;base64, prefix, so only the Base64 payload is
		// decoded.
		byte[] png = Base64.decode(url[1].substring(22), 0);
		int[] pixels = new int[200 * 200];
		BitmapFactory.decodeByteArray(png, 0, png.length).getPixels(pixels, 0, 200, 0, 0, 200, 200);
		BinaryBitmap qr = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(200, 200, pixels)));
		assertEquals("宝贝好健康", new QRCodeReader().decode(qr).getText());
	}

	@Test
	public void scanQR() throws Exception {
		js.scanQR();
		ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// A YUV preview frame holds width*height luminance bytes plus half as many chroma bytes,
		// hence the 3/2; only the first width*height bytes are read as luminance.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 255);
		shadowOf(camera).invokePreviewCallback(frame);
		assertFalse(capture.isFinishing());
		BitMatrix matrix = new QRCodeWriter().encode("BH-20261216", BarcodeFormat.QR_CODE, size.width, size.height);
		for (int i = 0; i < size.width * size.height; i++) {
			// Dark modules become black luminance bytes, row by row: index i maps to x = i % width
			// and y = i / width.
			if (matrix.get(i % size.width, i / size.width)) frame[i] = 0;
		}
		shadowOf(camera).invokePreviewCallback(frame);
		// The capture's result code and intent are handed to LoginActivity's onActivityResult as
		// the system would.
		shadowOf(activity).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		assertEquals("javascript:native.scanQRSucceed('BH-20261216')", page());
	}

	@Test
	public void verificationCode() {
		js.getVerificationCode("");
		assertFalse(page().contains("getVerificationCodeSucceed"));
		js.getVerificationCode("13800138000");
		assertEquals("javascript:native.getVerificationCodeSucceed('{\"type\": \"1\", \"msg\": \"获取验证码成功\"}')", page());
		assertEquals("获取验证码成功", ShadowToast.getTextOfLatestToast());
		String sms = ShadowLog.getLogsForTag("SMSSDK").get(0).msg;
		// Putting 1 in front of the logged four-digit code makes a five-character code that can
		// never match.
		js.submitVerificationCode("13800138000&1" + sms.substring(sms.length() - 4));
		assertEquals("javascript:native.submitVerificationCodeError('验证码错误')", page());
		js.submitVerificationCode("13800138000&" + sms.substring(sms.length() - 4));
		assertEquals("javascript:native.submitVerificationCodeSucceed('验证码正确')", page());
		assertEquals("验证码正确", ShadowToast.getTextOfLatestToast());
		// Only the two success toasts count; the empty-number and wrong-code paths must show none.
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void share() {
		js.share("QQ&宝宝今天体温36.8");
		Intent qq = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.tencent.mobileqq", qq.getPackage());
		assertEquals("宝贝好健康", qq.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("宝宝今天体温36.8", qq.getStringExtra(Intent.EXTRA_TEXT));
		js.share("WX&宝宝今天体温36.8");
		assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getPackage());
	}

	@Test
	public void payUnpaid() {
		js.pay("20261216001&奶粉&婴儿奶粉一罐&0.01");
		// The argument is orderNo&subject&body&price; the PayTask stub logs the order string it
		// received and never reports 9000, so the page never hears paySucceed.
		assertTrue(ShadowLog.getLogsForTag("PayTask").get(0).msg.contains("no=\"20261216001\"&subject=\"奶粉\"&body=\"婴儿奶粉一罐\"&total_fee=\"0.01\""));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertFalse(page().contains("paySucceed"));
	}

	/**
	 * Replaces Geocoder for one test: every lookup returns a single address with the chosen city
	 * and the fixed district 仙居县.
	 */
	@Implements(Geocoder.class)
	public static class CityGeocoder {
		static String city;

		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.CHINA);
			address.setLocality(city);
			address.setSubLocality("仙居县");
			return Arrays.asList(address);
		}
	}

	@Test
	@Config(shadows = CityGeocoder.class)
	public void getLoacation() {
		Location fix = new Location("gps");
		fix.setLatitude(30.2741);
		fix.setLongitude(120.1551);
		shadowOf(activity.getSystemService(LocationManager.class)).setLastKnownLocation("gps", fix);
		CityGeocoder.city = "杭州市";
		js.getLoacation();
		// x carries the longitude and y the latitude.
		assertEquals("javascript:native.getLoacationSucceed({\"city\": \"杭州市\", \"x\": \"120.1551\", \"y\": \"30.2741\"})", page());
		CityGeocoder.city = "省直辖县级行政单位";
		js.getLoacation();
		// For this city value, the district is expected to appear in the callback instead.
		assertTrue(page().contains("\"仙居县\""));
	}
}
