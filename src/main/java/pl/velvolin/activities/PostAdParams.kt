/*
 * Bundles a posting result with string-keyed personal posting data.
 */
package pl.velvolin.activities

import pl.velvolin.data.PostingResult

class PostAdParams(val postingResult: PostingResult, val personalPostData: Map<String, String>)
