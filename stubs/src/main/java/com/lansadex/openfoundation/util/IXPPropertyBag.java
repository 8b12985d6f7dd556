// Stand-in for the platform's IXPPropertyBag, which is not part of this source: only what the portal pages call.
package com.lansadex.openfoundation.util;

// Named values; GetEnumerator walks the names.
public interface IXPPropertyBag
{
    void Write(String strName, Object value);

    Object ReadAsObject(String strName);

    String ReadAsString(String strName);

    int ReadAsInt(String strName);

    double ReadAsDouble(String strName);

    Object[] ReadAsObject1DArray(String strName);

    Object[][] ReadAsObject2DArray(String strName);

    IXPPropertyBag ReadAsIXPPropertyBag(String strName);

    void Remove(String strName);

    IXPEnumerator GetEnumerator();

    String SaveToXML(int nFlags);
}
