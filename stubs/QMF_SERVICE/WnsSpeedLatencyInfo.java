// Stand-in for the maker's WNS speed test latency struct (JCE): milliseconds to connect, to send,
// to the first reply and to the whole reply.
package QMF_SERVICE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WnsSpeedLatencyInfo extends JceStruct {
    public long conect = 0;
    public long upstream = 0;
    public long accepy = 0;
    public long downstram = 0;

    public WnsSpeedLatencyInfo() {
    }

    public WnsSpeedLatencyInfo(long conect, long upstream, long accepy, long downstram) {
        this.conect = conect;
        this.upstream = upstream;
        this.accepy = accepy;
        this.downstram = downstram;
    }

    @Override
    public void writeTo(JceOutputStream out) {
        out.write(conect, 0);
        out.write(upstream, 1);
        out.write(accepy, 2);
        out.write(downstram, 3);
    }

    @Override
    public void readFrom(JceInputStream in) {
        conect = in.read(conect, 0, false);
        upstream = in.read(upstream, 1, false);
        accepy = in.read(accepy, 2, false);
        downstram = in.read(downstram, 3, false);
    }
}
