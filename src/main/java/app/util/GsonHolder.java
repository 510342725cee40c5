/*
 * Holds one Gson instance in a public static field for shared use.
 */
package app.util;

import com.google.gson.Gson;

public class GsonHolder {

    public static Gson gson = new Gson();
}
