/*
 * Provides view id constants in two forms. One is a block of fixed integer literals named by
 * letter and suffix. The other is a block of named constants that copy R.id fields. Nothing here
 * computes anything; callers read the fields directly. Because the literal fields are static final
 * with constant initializers, other classes compile them in as values, so changing one takes
 * effect only where those callers are recompiled.
 */
package pl.norravia.resources;

import com.sirmamobile.prodavalnik.R;

/**
 * Declared final and holds only static fields.
 */
public final class ViewIds {
    /**
     * Upper-case letters run from A to Z with a plain and a 0 form each; the 1 form exists only
     * from A to S.
     */
    public static final int viewIdA = 2131362212;
    public static final int viewIdA0 = 2131362764;
    public static final int viewIdA1 = 2131363690;
    /**
     * Within a letter the three values ascend with the suffix, for example viewIdB 2131362218,
     * viewIdB0 2131362790, viewIdB1 2131363693.
     */
    public static final int viewIdB = 2131362218;
    public static final int viewIdB0 = 2131362790;
    public static final int viewIdB1 = 2131363693;
    public static final int viewIdC = 2131362220;
    public static final int viewIdC0 = 2131362875;
    public static final int viewIdC1 = 2131363695;
    public static final int viewIdD = 2131362221;
    public static final int viewIdD0 = 2131362908;
    public static final int viewIdD1 = 2131363696;
    public static final int viewIdE = 2131362226;
    public static final int viewIdE0 = 2131362933;
    public static final int viewIdE1 = 2131363714;
    public static final int viewIdF = 2131362227;
    public static final int viewIdF0 = 2131362966;
    public static final int viewIdF1 = 2131363748;
    public static final int viewIdG = 2131362232;
    public static final int viewIdG0 = 2131362970;
    public static final int viewIdG1 = 2131363773;
    public static final int viewIdH = 2131362233;
    public static final int viewIdH0 = 2131362989;
    public static final int viewIdH1 = 2131363788;
    public static final int viewIdI = 2131362294;
    public static final int viewIdI0 = 2131363005;
    public static final int viewIdI1 = 2131363806;
    public static final int viewIdJ = 2131362298;
    public static final int viewIdJ0 = 2131363041;
    public static final int viewIdJ1 = 2131363817;
    public static final int viewIdK = 2131362330;
    public static final int viewIdK0 = 2131363042;
    public static final int viewIdK1 = 2131363834;
    public static final int viewIdL = 2131362334;
    public static final int viewIdL0 = 2131363043;
    public static final int viewIdL1 = 2131363852;
    public static final int viewIdM = 2131362336;
    public static final int viewIdM0 = 2131363044;
    public static final int viewIdM1 = 2131363867;
    public static final int viewIdN = 2131362357;
    public static final int viewIdN0 = 2131363045;
    public static final int viewIdN1 = 2131363869;
    public static final int viewIdO = 2131362367;
    public static final int viewIdO0 = 2131363078;
    public static final int viewIdO1 = 2131363907;
    public static final int viewIdP = 2131362368;
    public static final int viewIdP0 = 2131363080;
    public static final int viewIdP1 = 2131363940;
    public static final int viewIdQ = 2131362369;
    public static final int viewIdQ0 = 2131363087;
    public static final int viewIdQ1 = 2131363942;
    public static final int viewIdR = 2131362371;
    public static final int viewIdR0 = 2131363088;
    public static final int viewIdR1 = 2131363943;
    public static final int viewIdS = 2131362386;
    public static final int viewIdS0 = 2131363111;
    public static final int viewIdS1 = 2131363944;
    public static final int viewIdT = 2131362413;
    public static final int viewIdT0 = 2131363140;
    /**
     * From T onward only the plain and 0 forms exist, so there is no viewIdT1 to refer to.
     */
    public static final int viewIdU = 2131362449;
    public static final int viewIdU0 = 2131363163;
    public static final int viewIdV = 2131362450;
    public static final int viewIdV0 = 2131363174;
    public static final int viewIdW = 2131362456;
    public static final int viewIdW0 = 2131363188;
    public static final int viewIdX = 2131362458;
    public static final int viewIdX0 = 2131363194;
    public static final int viewIdY = 2131362461;
    public static final int viewIdY0 = 2131363233;
    public static final int viewIdZ = 2131362463;
    public static final int viewIdZ0 = 2131363238;
    /**
     * Lower-case entries use the same scheme with all three forms from A to Z. viewIdLowerA, at
     * 2131361857, is the smallest literal in the class.
     */
    public static final int viewIdLowerA = 2131361857;
    public static final int viewIdLowerA0 = 2131362471;
    public static final int viewIdLowerA1 = 2131363239;
    public static final int viewIdLowerB = 2131361858;
    public static final int viewIdLowerB0 = 2131362474;
    public static final int viewIdLowerB1 = 2131363240;
    public static final int viewIdLowerC = 2131361950;
    public static final int viewIdLowerC0 = 2131362476;
    public static final int viewIdLowerC1 = 2131363244;
    public static final int viewIdLowerD = 2131361951;
    public static final int viewIdLowerD0 = 2131362487;
    public static final int viewIdLowerD1 = 2131363259;
    public static final int viewIdLowerE = 2131361967;
    public static final int viewIdLowerE0 = 2131362489;
    public static final int viewIdLowerE1 = 2131363262;
    public static final int viewIdLowerF = 2131361970;
    public static final int viewIdLowerF0 = 2131362496;
    public static final int viewIdLowerF1 = 2131363273;
    public static final int viewIdLowerG = 2131361974;
    public static final int viewIdLowerG0 = 2131362514;
    public static final int viewIdLowerG1 = 2131363275;
    public static final int viewIdLowerH = 2131361975;
    public static final int viewIdLowerH0 = 2131362540;
    public static final int viewIdLowerH1 = 2131363279;
    public static final int viewIdLowerI = 2131361977;
    public static final int viewIdLowerI0 = 2131362541;
    public static final int viewIdLowerI1 = 2131363288;
    public static final int viewIdLowerJ = 2131361984;
    public static final int viewIdLowerJ0 = 2131362559;
    public static final int viewIdLowerJ1 = 2131363342;
    public static final int viewIdLowerK = 2131362000;
    public static final int viewIdLowerK0 = 2131362561;
    public static final int viewIdLowerK1 = 2131363347;
    public static final int viewIdLowerL = 2131362001;
    public static final int viewIdLowerL0 = 2131362565;
    public static final int viewIdLowerL1 = 2131363367;
    public static final int viewIdLowerM = 2131362002;
    public static final int viewIdLowerM0 = 2131362571;
    public static final int viewIdLowerM1 = 2131363425;
    public static final int viewIdLowerN = 2131362013;
    public static final int viewIdLowerN0 = 2131362577;
    public static final int viewIdLowerN1 = 2131363436;
    public static final int viewIdLowerO = 2131362045;
    public static final int viewIdLowerO0 = 2131362578;
    public static final int viewIdLowerO1 = 2131363450;
    public static final int viewIdLowerP = 2131362066;
    public static final int viewIdLowerP0 = 2131362595;
    public static final int viewIdLowerP1 = 2131363453;
    public static final int viewIdLowerQ = 2131362124;
    public static final int viewIdLowerQ0 = 2131362637;
    public static final int viewIdLowerQ1 = 2131363518;
    public static final int viewIdLowerR = 2131362129;
    public static final int viewIdLowerR0 = 2131362654;
    public static final int viewIdLowerR1 = 2131363544;
    public static final int viewIdLowerS = 2131362131;
    public static final int viewIdLowerS0 = 2131362655;
    public static final int viewIdLowerS1 = 2131363591;
    public static final int viewIdLowerT = 2131362132;
    public static final int viewIdLowerT0 = 2131362674;
    public static final int viewIdLowerT1 = 2131363601;
    public static final int viewIdLowerU = 2131362138;
    public static final int viewIdLowerU0 = 2131362681;
    public static final int viewIdLowerU1 = 2131363602;
    public static final int viewIdLowerV = 2131362139;
    public static final int viewIdLowerV0 = 2131362682;
    public static final int viewIdLowerV1 = 2131363623;
    public static final int viewIdLowerW = 2131362140;
    public static final int viewIdLowerW0 = 2131362683;
    public static final int viewIdLowerW1 = 2131363655;
    public static final int viewIdLowerX = 2131362145;
    public static final int viewIdLowerX0 = 2131362704;
    public static final int viewIdLowerX1 = 2131363687;
    public static final int viewIdLowerY = 2131362186;
    public static final int viewIdLowerY0 = 2131362750;
    public static final int viewIdLowerY1 = 2131363688;
    public static final int viewIdLowerZ = 2131362208;
    public static final int viewIdLowerZ0 = 2131362751;
    /**
     * The literal values ascend across the whole set in this order: lower-case plain, upper-case
     * plain, lower-case 0, upper-case 0, lower-case 1, upper-case 1. No two are equal, but nothing
     * compares them against the R.id copies below.
     */
    public static final int viewIdLowerZ1 = 2131363689;

    /**
     * View ids by layout name.
     */
    public static final int action_button = R.id.action_button;
    /**
     * Unlike the literals above, these take whatever R.id holds when this class is compiled. Field
     * names repeat the R.id names exactly, spelling and case included.
     */
    public static final int cancelButton = R.id.cancelButton;
    public static final int cardBrandIcon = R.id.cardBrandIcon;
    public static final int cardBrandName = R.id.cardBrandName;
    public static final int cardContainer = R.id.cardContainer;
    public static final int cardNumber = R.id.cardNumber;
    public static final int changePasswordButton = R.id.changePasswordButton;
    public static final int closeIcon = R.id.closeIcon;
    public static final int dataWebView = R.id.dataWebView;
    public static final int date = R.id.date;
    public static final int deliveryCostValue = R.id.deliveryCostValue;
    public static final int delivery_label = R.id.delivery_label;
    public static final int details_button = R.id.details_button;
    public static final int dismissButton = R.id.dismissButton;
    public static final int enableDelivery = R.id.enableDelivery;
    public static final int generalActionViewContainer = R.id.generalActionViewContainer;
    public static final int generalWeightIdentifyer = R.id.generalWeightIdentifyer;
    public static final int info_easy_delivery = R.id.info_easy_delivery;
    public static final int loginButton = R.id.loginButton;
    public static final int moreInfo = R.id.moreInfo;
    public static final int photo = R.id.photo;
    public static final int price = R.id.price;
    public static final int proceedWithDelivery = R.id.proceedWithDelivery;
    public static final int progressLayout = R.id.progressLayout;
    public static final int remove = R.id.remove;
    public static final int safeDealDescription = R.id.safeDealDescription;
    public static final int safeDealHelpButton = R.id.safeDealHelpButton;
    public static final int safeDealInfoButton = R.id.safeDealInfoButton;
    public static final int select = R.id.select;
    public static final int show_details_button = R.id.show_details_button;
    public static final int status_label = R.id.status_label;
    public static final int title = R.id.title;
    /**
     * Each copy needs a matching R.id field; removing that id stops this class from compiling.
     */
    public static final int toolbar = R.id.toolbar;
}
