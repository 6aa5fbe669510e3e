// Stand-in for the maker's WNS speed test report struct (JCE): one tested address with its result
// code, the network it was tested on, the client ip the server saw and the latencies.
package QMF_SERVICE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WnsReportTestIpInfo extends JceStruct {
    static WnsSpeedLatencyInfo cache_latencyInfo = new WnsSpeedLatencyInfo();

    public int ip = 0;
    public int port = 0;
    public String domain = "";
    public byte apn = 0;
    public String signal = "";
    public int retCmd = 0;
    public int clientip = 0;
    public WnsSpeedLatencyInfo latencyInfo = null;

    public WnsReportTestIpInfo() {
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(ip, 0);
        out.write(port, 1);
        if (domain != null) {
            out.write(domain, 2);
        }
        out.write(apn, 3);
        if (signal != null) {
            out.write(signal, 4);
        }
        out.write(retCmd, 5);
        out.write(clientip, 6);
        if (latencyInfo != null) {
            out.write(latencyInfo, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream in) {
        ip = in.read(ip, 0, false);
        port = in.read(port, 1, false);
        domain = in.read("", 2, false);
        apn = in.read(apn, 3, false);
        signal = in.read("", 4, false);
        retCmd = in.read(retCmd, 5, false);
        clientip = in.read(clientip, 6, false);
        latencyInfo = (WnsSpeedLatencyInfo) in.read(cache_latencyInfo, 7, false);
    }
}
