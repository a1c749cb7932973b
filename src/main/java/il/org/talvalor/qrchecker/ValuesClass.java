/*
 * Holds app-wide state and constants as static fields. These are the server endpoints for login
 * and scan requests, JSON replies stored by one screen for another to read, shared preference file
 * and key names, and the keys of the scan reply and its nested event details. Every member is
 * static, so instances created elsewhere read the same values.
 */
package il.org.talvalor.qrchecker;

public class ValuesClass {
    /**
     * In-memory flag with static accessors; it is not the IsDone preference key that
     * SplashActivity reads from storage.
     */
    public static boolean isDone = false;
    public static String QrResultSt;

    public static boolean isDone() {
        return isDone;
    }



    public static void setIsDone(boolean isDone) {

        ValuesClass.isDone = isDone;
    }




    public static  String getQrResultSt() {
        return QrResultSt;
    }

    public static void setQrResultSt(String qrResultSt) {

        QrResultSt = qrResultSt;
    }




    public static String sendLoginURL = "https://www.ticketing.example/Classes/mysqli/ticketCheck/api/login/";

    public static String sendQRURL = "https://www.ticketing.example/Classes/mysqli/ticketCheck/api/codeScanning/";

    public static String JsonString = "";

    /**
     * Scan reply text; ScanOkACT treats this empty default as a failed download and shows
     * placeholders.
     */
    public static String JsonQRString = "";

    public static String JsonSucces = "";

    public static String JsonUserID = "";

    public static String Sharedpreference_name = "mySharedPref";

    public static String SharedMirkazName  = "mir_name";
    public static String SharedMirkazUser = "mir_user";
    public static String SharedMirkazPassword = "mir_pass";
    public static String ShsredMirkazWorkerID = "worker_id";
    /**
     * Preference key whose stored boolean decides whether the splash opens LoginActivity or
     * InfoActivity.
     */
    public static String SharedBooleanCkeck = "IsDone";


    public static String QRCode_TAG  = "QRCode";
    public static String QrSucsses_TAG  = "sucsses";
    public static String QrMessage_TAG = "message";
    public static String Qrscanok_TAG = "scaningOK";
    public static String QrnotExist_TAG = "notExist";
    public static String QrExecuted_TAG = "executed";
    public static String QrCancel_TAG = "canceled";
    public static String QrCancelREC_TAG = "cancelationReceipt";
    public static String QrError_TAG = "error";
    /**
     * Its value holds the nested event object, and the keys below are read from inside it, not
     * from the outer reply.
     */
    public static String QrEventDtl_TAG = "eventDetails";


    public static String EventName_TAG = "eventName";
    public static String  EventDate_TAG = "eventDate";
    public static String EventTime_TAG = "eventTime";
    /**
     * row and room feed ScanOkACT's line and category views.
     */
    public static String EventRow_TAG = "row";
    public static String EventSeat_TAG = "seat";
    public static String EventRoom_TAG = "room";
    public static String EventFName_TAG = "firstName";
    public static String EventLName_TAG = "lastName";
    public static String EventPayment_TAG = "paymentType";




}
