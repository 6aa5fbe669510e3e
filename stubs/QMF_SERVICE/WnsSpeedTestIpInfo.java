// Stand-in for the maker's WNS speed test target struct (JCE): an address to test, by ip (0 when
// only the domain is given) and port.
package QMF_SERVICE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WnsSpeedTestIpInfo extends JceStruct {
    public int ip = 0;
    public int port = 0;
    public String domain = "";

    public WnsSpeedTestIpInfo() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(ip, 0);
        out.write(port, 1);
        if (domain != null) {
            out.write(domain, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        ip = in.read(ip, 0, false);
        port = in.read(port, 1, false);
        domain = in.read("", 2, false);
    }
}
