// Stand-in for the platform's IPTSearchResponse, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.openfoundation.util.XPDateTime;

public interface IPTSearchResponse
{
    void Clear();
    double GetFieldsAsDouble(int p0, int p1);
    int GetFieldsAsInt(int p0, int p1);
    Object GetFieldsAsObject(int p0, int p1);
    String GetFieldsAsString(int p0, int p1);
    Object GetResultInternalField(int p0, int p1);
    int GetResultsReturned();
    int GetTotalMatches();
    int GetWarning();
    XPDateTime GetFieldsAsXPDateTime(int p0, int p1);
    String GetKWICFieldsAsString(int p0, int p1);
    int GetSkipped();
}
