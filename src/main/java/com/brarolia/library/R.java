package com.brarolia.library;

public final class R {
    private R() {
    }

    /**
     * convenience for referring to {@link R.string} resources
     * in code.
     */
    public static final class string {
        public static final int cc_app_name = 2131755584;
        private string() {
            // non instantiable
        }
    }
}
