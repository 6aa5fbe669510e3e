// Stand-in for the maker's WNS push registration reply struct (JCE): the user id that pushes are
// sent to.
package QMF_SERVICE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WnsCmdPushRegisterRsp extends JceStruct {
    public String sUID = "";

    public WnsCmdPushRegisterRsp() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        if (sUID != null) {
            out.write(sUID, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        sUID = in.read("", 0, false);
    }
}
