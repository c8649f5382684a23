/*
 * Holds the app's fixed tables as static arrays read by index by the screens. The exam tables map
 * question positions to drawables, with one array per language. The sign tables are five parallel
 * arrays: one of images and four of names, where position i in each names the same sign. The DL
 * and RC grids are triples of title, icon and page number that share an index. The history lists
 * are mutable in-memory state shared by every screen that reads or appends exam results.
 */
package rto.vehicle.detail.allconst;

import java.util.ArrayList;

import rto.vehicle.detail.R;
import rto.vehicle.detail.allmodels.Model_ExamHistory;

/**
 * Static data shared by the info, exam and traffic-sign screens.
 */
public class Common_Utils {

    // "More apps": the publisher's page in the store app, and the same page on the web when no
    // store app can open it.
    public static final String APP_STORE_LINK = "market://search?q=pub:RTO+Vehicle+Information";
    /**
     * The web form of the same search, for use when the market: scheme has no handler.
     */
    public static final String APP_STORE_LINK_2 = "https://play.google.com/store/search?q=pub:RTO+Vehicle+Information";

    // The policy page lives on the app's own site.
    public static final String PRIVACY_POLICY = GlobalReferenceEngine.SITE_URL + "privacy-policy";

    // Sign shown with exam question i (Isimage "1") of assets/<lang>.json; 0 where the question
    // has no sign. All four files hold the same questions in the same order.
    public static final int[] Eng_Arr = {
            R.drawable.mandatorypic17, 0, 0, R.drawable.mandatorypic9, 0, 0, R.drawable.mandatorypic12, 0, 0,
            R.drawable.cautionarypic20, 0, 0, R.drawable.mandatorypic11, 0, 0, R.drawable.mandatorypic4, 0, 0,
            R.drawable.info3, 0, 0, R.drawable.mandatorypic10, 0, 0, R.drawable.mandatorypic1, 0, 0,
            R.drawable.cautionarypic18, 0, R.drawable.rules4, 0};
    /**
     * clone() gives each language its own array with the same 31 entries. Writing into one of them
     * leaves the other three unchanged.
     */
    public static final int[] Guj_Arr = Eng_Arr.clone();
    public static final int[] Hindi_Arr = Eng_Arr.clone();
    public static final int[] Marathi_Arr = Eng_Arr.clone();

    // Traffic signs of the question bank's second tab; sign_images[i] is named by <lang>_arr[i].
    public static final int[] sign_images = {
            R.drawable.mandatorypic1, R.drawable.mandatorypic2, R.drawable.mandatorypic3, R.drawable.mandatorypic4,
            R.drawable.mandatorypic5, R.drawable.mandatorypic6, R.drawable.mandatorypic7, R.drawable.mandatorypic8,
            R.drawable.mandatorypic9, R.drawable.mandatorypic10, R.drawable.mandatorypic11, R.drawable.mandatorypic12,
            R.drawable.mandatorypic13, R.drawable.mandatorypic14, R.drawable.mandatorypic15, R.drawable.mandatorypic16,
            R.drawable.mandatorypic17, R.drawable.mandatorypic18, R.drawable.mandatorypic19, R.drawable.mandatorypic20,
            R.drawable.mandatorypic21, R.drawable.mandatorypic22, R.drawable.mandatorypic23, R.drawable.mandatorypic24,
            R.drawable.mandatorypic25,
            R.drawable.cautionarypic1, R.drawable.cautionarypic2, R.drawable.cautionarypic3, R.drawable.cautionarypic4,
            R.drawable.cautionarypic5, R.drawable.cautionarypic6, R.drawable.cautionarypic7, R.drawable.cautionarypic8,
            R.drawable.cautionarypic9, R.drawable.cautionarypic10, R.drawable.cautionarypic12, R.drawable.cautionarypic13,
            R.drawable.cautionarypic14, R.drawable.cautionarypic15, R.drawable.cautionarypic16, R.drawable.cautionarypic17,
            R.drawable.cautionarypic18, R.drawable.cautionarypic19, R.drawable.cautionarypic20, R.drawable.cautionarypic21,
            R.drawable.info1, R.drawable.info2, R.drawable.info3, R.drawable.info4, R.drawable.info5, R.drawable.info6,
            R.drawable.info7, R.drawable.info8, R.drawable.info9, R.drawable.info10, R.drawable.info11, R.drawable.info12,
            R.drawable.info13, R.drawable.info14};

    /**
     * Must stay 59 long and in the order of sign_images. A shorter array throws when a sign past
     * its end is shown, and a reordered one puts wrong names under the images.
     */
    public static final String[] english_arr = {
            "Speed Limit", "No Entry", "One Way Sign, Entry Allowed", "Right Turn Prohibited",
            "Left Turn Prohibited", "One Way, Entry Prohibited", "Load Limit", "Vehicle Prohibited in Both Directions",
            "Horn Prohibited", "U-Turn Prohibited", "Overtaking Prohibited", "No Parking",
            "Width Limit", "Height Limit", "No Stopping or Standing", "Restriction Ends",
            "Stop", "Compulsory Turn Right", "Compulsory Turn Left", "Compulsory Ahead Only",
            "Compulsory Keep Left", "Compulsory Ahead or Turn Left", "Compulsory Ahead or Turn Right", "Compulsory Sound Horn",
            "Give Way",
            "Right Hair Pin Bend", "Left Hair Pin Bend", "Right Hand Curve", "Left Hand Curve",
            "Left Reverse Bend", "Right Reverse Bend", "Side Road Left", "Side Road Right",
            "T-intersection", "Major Road Ahead", "Staggered Intersection", "Cross Road Ahead",
            "Right Y-Intersection", "Left Y-Intersection", "Two Way Traffic", "Y-Intersection",
            "Roundabout Ahead", "Gap In Median", "Pedestrian Crossing", "Narrow Bridge Ahead",
            "Public telephone", "Petrol pump", "Hospital", "Eating Place", "Light Refreshment", "No Through Road",
            "No Through Side Road", "First Aid Post", "Park This Side", "Parking Both Sides", "Parking Lot Bikes", "Parking Lot Cycles",
            "Parking Lot Taxis", "Parking Lot Auto"};

    /**
     * Same positions as english_arr. Index i names sign_images[i].
     */
    public static final String[] gujarati_arr = {
            "ઝડપ મર્યાદા", "પ્રવેશ નિષેધ", "એકમાર્ગી રસ્તો, પ્રવેશની મંજૂરી", "જમણે વળવાની મનાઈ",
            "ડાબે વળવાની મનાઈ", "એકમાર્ગી રસ્તો, પ્રવેશ નિષેધ", "વજન મર્યાદા", "બંને દિશામાં વાહનો માટે પ્રતિબંધ",
            "હોર્ન વગાડવાની મનાઈ", "યુ-ટર્નની મનાઈ", "ઓવરટેક કરવાની મનાઈ", "પાર્કિંગની મનાઈ",
            "પહોળાઈ મર્યાદા", "ઊંચાઈ મર્યાદા", "થોભવાની કે ઊભા રહેવાની મનાઈ", "પ્રતિબંધ સમાપ્ત",
            "થોભો", "ફરજિયાત જમણે વળો", "ફરજિયાત ડાબે વળો", "ફરજિયાત ફક્ત સીધા જાઓ",
            "ફરજિયાત ડાબી બાજુ રહો", "ફરજિયાત સીધા જાઓ અથવા ડાબે વળો", "ફરજિયાત સીધા જાઓ અથવા જમણે વળો", "ફરજિયાત હોર્ન વગાડો",
            "રસ્તો આપો",
            "જમણો હેરપિન વળાંક", "ડાબો હેરપિન વળાંક", "જમણી બાજુનો વળાંક", "ડાબી બાજુનો વળાંક",
            "ડાબો વિપરીત વળાંક", "જમણો વિપરીત વળાંક", "ડાબી બાજુનો રસ્તો", "જમણી બાજુનો રસ્તો",
            "ટી-ચોક", "આગળ મુખ્ય રસ્તો", "સ્ટેગર્ડ ચોક", "આગળ ચાર રસ્તા",
            "જમણો વાય-ચોક", "ડાબો વાય-ચોક", "બંને દિશામાં ટ્રાફિક", "વાય-ચોક",
            "આગળ ગોળ ચક્કર", "ડિવાઇડરમાં ખુલ્લી જગ્યા", "રાહદારી ક્રોસિંગ", "આગળ સાંકડો પુલ",
            "જાહેર ટેલિફોન", "પેટ્રોલ પંપ", "હોસ્પિટલ", "ભોજનાલય", "અલ્પાહાર", "આગળ રસ્તો બંધ",
            "બાજુનો રસ્તો આગળ બંધ", "પ્રાથમિક સારવાર કેન્દ્ર", "આ બાજુ પાર્ક કરો", "બંને બાજુ પાર્કિંગ", "બાઇક પાર્કિંગ", "સાયકલ પાર્કિંગ",
            "ટેક્સી પાર્કિંગ", "ઓટો રિક્ષા પાર્કિંગ"};

    /**
     * Same positions as english_arr. Index i names sign_images[i].
     */
    public static final String[] hindi_arr = {
            "गति सीमा", "प्रवेश निषेध", "एकतरफा मार्ग, प्रवेश की अनुमति", "दाएँ मुड़ना मना है",
            "बाएँ मुड़ना मना है", "एकतरफा मार्ग, प्रवेश निषेध", "भार सीमा", "दोनों दिशाओं में वाहन निषेध",
            "हॉर्न बजाना मना है", "यू-टर्न मना है", "ओवरटेक करना मना है", "पार्किंग निषेध",
            "चौड़ाई सीमा", "ऊँचाई सीमा", "रुकना या खड़ा होना मना है", "प्रतिबंध समाप्त",
            "रुकिए", "अनिवार्य दाएँ मुड़ें", "अनिवार्य बाएँ मुड़ें", "केवल सीधे जाना अनिवार्य",
            "अनिवार्य बाएँ रहें", "अनिवार्य सीधे या बाएँ मुड़ें", "अनिवार्य सीधे या दाएँ मुड़ें", "हॉर्न बजाना अनिवार्य",
            "रास्ता दें",
            "दायाँ हेयरपिन मोड़", "बायाँ हेयरपिन मोड़", "दायाँ घुमाव", "बायाँ घुमाव",
            "बायाँ उल्टा मोड़", "दायाँ उल्टा मोड़", "बाईं ओर सहायक सड़क", "दाईं ओर सहायक सड़क",
            "टी-चौराहा", "आगे मुख्य सड़क", "स्टैगर्ड चौराहा", "आगे चौराहा",
            "दायाँ वाई-चौराहा", "बायाँ वाई-चौराहा", "दोतरफा यातायात", "वाई-चौराहा",
            "आगे गोल चक्कर", "डिवाइडर में खुला रास्ता", "पैदल पार पथ", "आगे संकरा पुल",
            "सार्वजनिक टेलीफोन", "पेट्रोल पंप", "अस्पताल", "भोजनालय", "जलपान", "आगे रास्ता बंद",
            "सहायक सड़क आगे बंद", "प्राथमिक चिकित्सा केंद्र", "इस ओर पार्क करें", "दोनों ओर पार्किंग", "बाइक पार्किंग स्थल", "साइकिल पार्किंग स्थल",
            "टैक्सी पार्किंग स्थल", "ऑटो पार्किंग स्थल"};

    /**
     * Same positions as english_arr. Index i names sign_images[i].
     */
    public static final String[] marathi_arr = {
            "वेग मर्यादा", "प्रवेश बंद", "एकेरी मार्ग, प्रवेशास परवानगी", "उजवीकडे वळण्यास मनाई",
            "डावीकडे वळण्यास मनाई", "एकेरी मार्ग, प्रवेश बंद", "भार मर्यादा", "दोन्ही दिशांनी वाहनांना मनाई",
            "हॉर्न वाजवण्यास मनाई", "यू-टर्न घेण्यास मनाई", "ओव्हरटेक करण्यास मनाई", "पार्किंगला मनाई",
            "रुंदी मर्यादा", "उंची मर्यादा", "थांबण्यास किंवा उभे राहण्यास मनाई", "निर्बंध समाप्त",
            "थांबा", "उजवीकडे वळणे अनिवार्य", "डावीकडे वळणे अनिवार्य", "फक्त सरळ जाणे अनिवार्य",
            "डावीकडून जाणे अनिवार्य", "सरळ किंवा डावीकडे वळणे अनिवार्य", "सरळ किंवा उजवीकडे वळणे अनिवार्य", "हॉर्न वाजवणे अनिवार्य",
            "मार्ग द्या",
            "उजवे हेअरपिन वळण", "डावे हेअरपिन वळण", "उजवे वळण", "डावे वळण",
            "डावे उलट वळण", "उजवे उलट वळण", "डावीकडे बाजूचा रस्ता", "उजवीकडे बाजूचा रस्ता",
            "टी-चौक", "पुढे मुख्य रस्ता", "स्टॅगर्ड चौक", "पुढे चौक",
            "उजवा वाय-चौक", "डावा वाय-चौक", "दुहेरी वाहतूक", "वाय-चौक",
            "पुढे गोल चक्कर", "दुभाजकातील मोकळी जागा", "पादचारी ओलांडणी", "पुढे अरुंद पूल",
            "सार्वजनिक दूरध्वनी", "पेट्रोल पंप", "रुग्णालय", "भोजनालय", "अल्पोपहार", "पुढे रस्ता बंद",
            "बाजूचा रस्ता पुढे बंद", "प्रथमोपचार केंद्र", "या बाजूला वाहन उभे करा", "दोन्ही बाजूंना पार्किंग", "बाईक पार्किंग", "सायकल पार्किंग",
            "टॅक्सी पार्किंग", "रिक्षा पार्किंग"};

    // DL information grid: title, icon and the number of its page assets/dl<number>.html.
    public static final String[] dlinfoname = {
            "Learner's Licence", "Permanent Licence", "Licence Renewal", "Duplicate Licence",
            "International Driving Permit", "Change of Address", "Licence Classes"};
    /**
     * Parallel to dlinfoname. Every tile uses the same icon.
     */
    public static final int[] dlimage = {
            R.drawable.dl_info_rto_new, R.drawable.dl_info_rto_new, R.drawable.dl_info_rto_new, R.drawable.dl_info_rto_new,
            R.drawable.dl_info_rto_new, R.drawable.dl_info_rto_new, R.drawable.dl_info_rto_new};
    /**
     * ids[i] is i + 1. For example, tile 0 "Learner's Licence" opens assets/dl1.html. All three DL
     * arrays must keep the same length of 7.
     */
    public static final int[] ids = {1, 2, 3, 4, 5, 6, 7};

    // RC information grid: title, icon and the number of its page assets/rc<number>.html.
    public static final String[] rcinfoname = {
            "New Vehicle Registration", "Transfer of Ownership", "Duplicate RC", "Change of Address",
            "Add / Remove Hypothecation", "No Objection Certificate", "Renewal of Registration", "Fitness Certificate",
            "Temporary Registration", "Conversion of Vehicle Class", "Re-register in Other State", "RC Status Check",
            "High Security Number Plates", "Road Tax"};
    /**
     * Parallel to rcinfoname, 14 entries, all the same icon.
     */
    public static final int[] rcimage = {
            R.drawable.rc_info_rto_new, R.drawable.rc_info_rto_new, R.drawable.rc_info_rto_new, R.drawable.rc_info_rto_new,
            R.drawable.rc_info_rto_new, R.drawable.rc_info_rto_new, R.drawable.rc_info_rto_new, R.drawable.rc_info_rto_new,
            R.drawable.rc_info_rto_new, R.drawable.rc_info_rto_new, R.drawable.rc_info_rto_new, R.drawable.rc_info_rto_new,
            R.drawable.rc_info_rto_new, R.drawable.rc_info_rto_new};
    /**
     * rcids[i] is i + 1. For example, tile 13 "Road Tax" opens assets/rc14.html.
     */
    public static final int[] rcids = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};

    // Results of the mock tests taken since the app started, per exam language (kept in memory only).
    public static final ArrayList<Model_ExamHistory> eng_history_list = new ArrayList<>();
    /**
     * final fixes only the list reference; entries are added and removed freely. ArrayList is not
     * synchronized, so these lists are meant for the main thread.
     */
    public static final ArrayList<Model_ExamHistory> guj_history_list = new ArrayList<>();
    public static final ArrayList<Model_ExamHistory> hindi_history_list = new ArrayList<>();
    public static final ArrayList<Model_ExamHistory> marathi_history_list = new ArrayList<>();
}
