package com.lansadex.portalpages.admin.editors.searchlogreport;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.portalpages.PortalClient;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.server.impl.core.PTObject;
import com.lansadex.server.impl.core.PTStore;

class SearchLogReportDetailTest
{
    private static int Report(String strStatus)
    {
        IXPPropertyBag queries = PortalObjectsFactory.CreatePropertyBag();
        queries.Write("QUERY_0", "tax forms");
        queries.Write("QUERY_0_FREQUENCY", Integer.valueOf(12));
        PTObject report = new PTObject(PTStore.GLOBAL, 0, "Search log report");
        report.Set("STATUS", strStatus).Set("STARTDATE", "2026-01-01").Set("ENDDATE", "2026-01-31")
            .Set("MostCommonQueries", queries).Set("MostCommonZeroResultsQueries", PortalObjectsFactory.CreatePropertyBag());
        return PTStore.Add(report);
    }

    @Test
    void TheDetailShowsTheReportsPeriodAndQueries()
    {
        String strPage = PortalClient.Administrator().Get("open=space&name=SearchLogReportDetail&control=SearchLogReportDetail&view=" + Report("OK"));
        assertTrue(strPage.contains("2026-01-01") && strPage.contains("2026-01-31"), strPage);
        assertTrue(strPage.contains("tax forms") && strPage.contains("12"), strPage);
    }

    @Test
    void AReportThatFailedShowsItsStatus()
    {
        String strPage = PortalClient.Administrator().Get("open=space&name=SearchLogReportDetail&control=SearchLogReportDetail&view=" + Report("No logs found"));
        assertTrue(strPage.contains("No logs found"), strPage);
        assertTrue(!strPage.contains("tax forms"), strPage);
    }
}
