/*
 * Immutable event pairing one ReportModel with an int type code.
 */
package app.event;

import com.belvinex.shejiao.model.ReportModel;

public class ReportEvent {

    public final ReportModel model;
    public final int type;

    public ReportEvent(ReportModel model, int type) {
        this.model = model;
        this.type = type;
    }
}
