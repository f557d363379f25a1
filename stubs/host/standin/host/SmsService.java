// Stands in for the device's SMS service ("isms"), which Robolectric's device lacks: SmsManager asks it for the SIM
// to send from and its formats before it splits a message; Robolectric's SmsManager shadow then records the messages
// sent, and report() has the radio report each one sent.
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.os.Binder;
import android.os.IInterface;
import android.telephony.SmsManager;

import java.lang.reflect.Proxy;

import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;

final class SmsService {

	private static ShadowSmsManager.TextSmsParams reported;

	/** The radio has sent the last message: its sent PendingIntent fires with RESULT_OK. */
	static void report() {
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		if (sms != null && sms != reported && sms.getSentIntent() != null) {
			reported = sms;
			try {
				sms.getSentIntent().send(Activity.RESULT_OK);
			} catch (PendingIntent.CanceledException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Registers the service: one SIM (subscription 0), plain GSM messages. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	static void install() {
		try {
			Class<?> sms = Class.forName("com.android.internal.telephony.ISms");
			Binder binder = new Binder();
			Object service = Proxy.newProxyInstance(sms.getClassLoader(), new Class<?>[] { sms }, (proxy, method, args) -> {
				Class<?> type = method.getReturnType();
				if (method.getName().equals("asBinder")) {
					return binder;
				}
				// Every other call answers false, zero or null, whatever the real service would
				// return.
				return type == boolean.class ? (Object) Boolean.FALSE : type == int.class ? (Object) Integer.valueOf(0)
						: type == long.class ? (Object) Long.valueOf(0) : null;
			});
			binder.attachInterface((IInterface) service, sms.getName());
			ShadowServiceManager.addBinderService("isms", (Class) sms, (IInterface) service);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
