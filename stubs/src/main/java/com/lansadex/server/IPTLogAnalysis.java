// Stand-in for the platform's IPTLogAnalysis, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.IXPPropertyBag;

public interface IPTLogAnalysis
{
    IXPPropertyBag GetReport(int nReportID);

    // the ids of the stored search log reports, oldest first
    int[] GetReportIDs();

    void DeleteReport(int nReportID);
}
