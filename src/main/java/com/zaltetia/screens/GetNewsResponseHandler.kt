/*
 * Forwards a news response unchanged to the activity's handleNews.
 */
package com.zaltetia.screens

import com.zaltetia.data.response.NewsResponse

fun HomeActivity2.handleGetNewsResponse(data: NewsResponse) {
    handleNews(data)
}
