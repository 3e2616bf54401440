package oil.wlb.tyb;

import android.app.Application;

import com.oil.library.base.Latte;
import com.orhanobut.hawk.Hawk;

/**
 * The application: Hawk storage and the library's application context.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Hawk.init(this).build();
        Latte.init(this);
    }
}
