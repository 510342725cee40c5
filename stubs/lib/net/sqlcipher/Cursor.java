// Stand-in for SQLCipher's net.sqlcipher.Cursor: an android.database.Cursor.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
