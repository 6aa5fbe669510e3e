// Stand-in for the dual-SIM SDK's answer about the SIM's order (the maker's tmsdk): error codes,
// whether it is the operator's special card, and details.
package dualsim.common;

public class OrderCheckResult {
    public int errCode;
    public int subErrCode;
    public int networkCode;
    public boolean isKingCard;
    public DetailInfo detailInfo;

    public static class DetailInfo {
        public String msg;

        @Override
        public String toString() {
            return "DetailInfo{msg=" + msg + "}";
        }
    }
}
