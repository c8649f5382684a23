/*
 * Models a key with up to two values, but each getter returns null.
 */
package rto.thirdparty.api.models;

public   class KeyValueModel {
    /**
     * These labels include an apostrophe, a space and mixed case, so an exact comparison must
     * reproduce them character for character.
     */
    public static final String KEY_HOLDERS_NAME = "Holder's Name";
    public static final String KEY_LICENCE_NO = "Licence No";

    public String getKey() {
        return null;
    }

    public String getValue() {
        return null;
    }

    public String getValue2() {
        return null;
    }

    @Override
    public String toString() {
        return "KeyValueModel{key='null', value='null', value2='null'}";
    }
}
