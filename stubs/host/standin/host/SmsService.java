// Stands in for the device's SMS service ("isms"), which Robolectric's device lacks: SmsManager asks it for the SIM
// to send from and its formats before it splits a message; Robolectric's SmsManager shadow then records the messages
// sent (the radio's sent report is not made).
package standin.host;

import android.os.Binder;
import android.os.IInterface;

import java.lang.reflect.Proxy;

import org.robolectric.shadows.ShadowServiceManager;

final class SmsService {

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
