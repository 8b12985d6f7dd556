// Stand-in for the platform's IPaginationModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.form.pagination;

public interface IPaginationModel
{
}
