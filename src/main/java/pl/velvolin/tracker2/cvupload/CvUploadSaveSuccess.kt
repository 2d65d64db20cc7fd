/*
 * Action with the fixed name "cv_upload_save_success"; this class adds no data.
 */
package pl.velvolin.tracker2.cvupload

import pl.velvolin.tracker2.action.ActionTracker

class CvUploadSaveSuccess : ActionTracker("cv_upload_save_success")
