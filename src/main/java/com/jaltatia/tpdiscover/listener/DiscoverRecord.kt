package com.jaltatia.tpdiscover.listener

/**
 * Each listener is a single shared slot, so setting one replaces the previous listener, and a null
 * slot means events go unreported.
 */
object DiscoverRecord {
    //推荐fragment相关接口
    var recommendFragmentListener: RecommendFragmentListener? = null

    interface RecommendFragmentListener {
        /**
         * Unlike the other callbacks, this one carries a Long id in place of select_id and tag_id.
         */
        fun onRecommendTimeClick(type: Int, position: String, discription: String, id: Long)
        fun onRecommendItemClick(type: Int, position: String, discription: String, select_id: Int, tag_id: Int)
        fun onRecommendTextClick(type: Int, position: String, discription: String, select_id: Int, tag_id: Int)

        fun onRecommendSearch(position: String, discription: String, type: Int, select_id: Int, tag_id: Int)

        fun onRecommendClick(position: String, discription: String, type: Int, select_id: Int, tag_id: Int)
    }

    //产品fragment相关接口
    var productFragmentListener: ProductFragmentListener? = null

    interface ProductFragmentListener {
        fun onProductSearch(type: Int, position: String, discription: String, select_id: Int, tag_id: Int)
        fun onProductClick(position: String, discription: String, type: Int, select_id: Int, tag_id: Int)
        fun onProductRefresh()
        fun onProductBack()
    }

    //产品详情fragment相关接口
    var detailFragmentListener: DetailFragmentListener? = null

    interface DetailFragmentListener {
        fun onDetailShare()
        fun onDetailRefresh()
        fun onDetailDownload(type: Int, position: String, discription: String, select_id: Int, tag_id: Int)
        fun onDetailCollapse()
        fun onDetailClose()
        fun onDetailAdd(type: Int, position: String, discription: String, select_id: Int, tag_id: Int)
        fun onDetailItemClick(type: Int, position: String, discription: String, select_id: Int, tag_id: Int)
        fun onDetailBack()
    }

    //案例fragment相关接口
    var caseFragmentListener: CaseFragmentListener? = null

    interface CaseFragmentListener {
        /**
         * The result may be null.
         */
        fun onCaseShare(position: String, type: Int, discription: String, result: String?, select_id: Int)
        fun onCaseSearch(position: String, type: Int, discription: String, select_id: Int)
        fun onCaseClick(position: String, type: Int)
        fun onBackClick()
    }

}
