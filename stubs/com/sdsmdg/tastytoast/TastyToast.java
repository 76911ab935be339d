// Stand-in for the TastyToast library (not served from Maven Central): own code written from the
// app's use. It shows a plain Android Toast with the given text and length.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {

    public static final int ERROR = 1;

    public static Toast makeText(Context context, String msg, int length, int type) {
        Toast toast = Toast.makeText(context, msg, length);
        toast.show();
        return toast;
    }
}
