/*
 * Models one card with a type, a title, a title colour, an icon, an image URL and key and value
 * text, and lists the card-type strings callers match against getCardType. Each getter returns
 * null.
 */
package rto.thirdparty.api.models;

public   class RCInfoCardEntity {
    /**
     * Constant names do not all track their values: CARD_TYPE_HEADER is "RIGHT_IMAGE". Choose a
     * constant by its string, which is compared exactly and is case-sensitive.
     */
    public static final String CARD_TYPE_HEADER = "RIGHT_IMAGE" ;
    public static final String CARD_TYPE_PROMINENT_NATIVE = "PROMINENT_NATIVE";
    public static final String CARD_TYPE_BANNER = "BANNER";
    public static final String CARD_TYPE_SMART_AD ="SMART_AD";
    /**
     * CARD_TYPE_FANCY holds ACTION_CARD_SMALL and CARD_TYPE_PARTNERS holds PARTNER_CARD.
     */
    public static final String CARD_TYPE_FANCY ="ACTION_CARD_SMALL";
    public static final String CARD_TYPE_PARTNERS ="PARTNER_CARD";
    public static final String CARD_TYPE_OFFERS ="OFFERS";
    public static final String CARD_TYPE_DEFAULT ="DEFAULT";
    public static final String CARD_TYPE_CARD_INFO ="CARD_INFO";
    public static final String CARD_TYPE_QUICK_ACTIONS="QUICK_ACTIONS";
    public static final String CARD_TYPE_NATIVE = "NATIVE";
    public static final String CARD_TYPE_DYNAMIC_REMINDER="DYNAMIC_REMINDER";
    /**
     * INFO and CARD_INFO are separate values, so an exact match on one never matches the other.
     */
    public static final String CARD_TYPE_INFO = "INFO";


    /**
     * Returns null, so write CARD_TYPE_BANNER.equals(getCardType()) rather than the reverse to
     * avoid a NullPointerException.
     */
    public String getCardType() {
        return null;
    }

    public String getIcon() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public String getKey() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getTitleColor() {
        return null;
    }

    public String getValue() {
        return null;
    }

    @Override
    public String toString() {
        return "RCInfoCardEntity{cardType='null', icon='null', imageUrl='null', key='null', title='null', titleColor='null', value='null'}";
    }
}
