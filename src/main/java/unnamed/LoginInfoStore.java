/*
 * Stores a login name and a transformed password for each caller-supplied key in a fixed
 * SharedPreferences file. init must run once with the Application before getInstance returns
 * anything but null, and later init calls keep the first instance. Names are stored under key +
 * "_login_name". Passwords are stored under key + "_password" as the result of AESUtils.a with
 * Utils.b(context), and getPassword reverses this with AESUtils.b.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.videogo.util.AESUtils;
import com.videogo.util.Utils;

public final class LoginInfoStore
{
  private static LoginInfoStore instance = null;
  private Context context = null;
  public SharedPreferences preferences = null;
  public SharedPreferences.Editor editor = null;

  private LoginInfoStore(Application instance) {
    this.context = instance.getApplicationContext();
    this.preferences = this.context.getSharedPreferences("videoGo_device_info", 0);
    this.editor = this.preferences.edit();
  }

  public static void init(Application instance)
  {
    if (LoginInfoStore.instance == null) {
      LoginInfoStore.instance = new LoginInfoStore(instance);
    }
  }

  public static LoginInfoStore getInstance()
  {
    return instance;
  }

  public final void saveLoginName(String key, String loginName) {
    if (this.editor != null) {
      this.editor.putString(key + "_login_name", loginName);
      // commit writes synchronously, so the name is on disk when this returns.
      this.editor.commit();
    }
  }

  public final String getLoginName(String key)
  {
    return this.preferences.getString(key + "_login_name", "");
  }

  public final void savePassword(String key, String password) {
    String str = AESUtils.a(Utils.b(this.context), password);
    if (this.editor != null) {
      this.editor.putString(key + "_password", str);
      this.editor.commit();
    }
  }

  public final String getPassword(String key) {
    String str = this.preferences.getString(key + "_password", "");
    // An absent or empty entry yields "" without calling AESUtils.b.
    if (!TextUtils.isEmpty(str)) {
      str = AESUtils.b(Utils.b(this.context), str);
    } else {
      str = "";
    }
    return str;
  }
}
