package com.dradafen.iot.key.bean;

/**
 * The keys of a lock as the Eden server lists them (JSON names kept): who received each key,
 * their role, when and its status (0 valid, 1 to 4 not usable).
 */
public class KeyMainBean {
    public static class KeysBean {
        private CreatedByBean created_by;
        private RoleBean role;
        private String created_at;
        private int status;

        public CreatedByBean getCreated_by() {
            return created_by;
        }

        public RoleBean getRole() {
            return role;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getStatus() {
            return status;
        }

        public static class CreatedByBean {
            private String screen_name;
            private String phone;
            private String avatar;

            public String getScreen_name() {
                return screen_name;
            }

            public String getPhone() {
                return phone;
            }

            public String getAvatar() {
                return avatar;
            }
        }

        public static class RoleBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
