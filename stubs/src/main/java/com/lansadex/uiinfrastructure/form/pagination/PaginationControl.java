// Stand-in for the platform's PaginationControl, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.form.pagination;

public class PaginationControl
{
}
