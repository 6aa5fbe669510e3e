// Stand-in for the maker's WNS downstream packet struct (JCE): the reply to a request, with the
// service's and the business's result codes and the business body.
package QMF_PROTOCAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class QmfDownstream extends JceStruct {
    public int Seq = 0;
    public long Uin = 0;
    public String Uid = "";
    public int WnsCode = 0;
    public int BizCode = 0;
    public String BizErrorMsg = "";
    public byte[] BusiBuff = null;

    public QmfDownstream() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(Seq, 0);
        out.write(Uin, 1);
        if (Uid != null) {
            out.write(Uid, 2);
        }
        out.write(WnsCode, 3);
        out.write(BizCode, 4);
        if (BizErrorMsg != null) {
            out.write(BizErrorMsg, 5);
        }
        if (BusiBuff != null) {
            out.write(BusiBuff, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        Seq = in.read(Seq, 0, false);
        Uin = in.read(Uin, 1, false);
        Uid = in.read("", 2, false);
        WnsCode = in.read(WnsCode, 3, false);
        BizCode = in.read(BizCode, 4, false);
        BizErrorMsg = in.read("", 5, false);
        BusiBuff = in.read((byte[]) null, 6, false);
    }
}
