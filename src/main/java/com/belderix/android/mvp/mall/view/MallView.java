package com.belderix.android.mvp.mall.view;

import com.belderix.android.mvp.ABean.MallGoodsBean;

// One page of the points mall (get_product_list.php).
public interface MallView {
    void showGoods(MallGoodsBean goodsBean);

    void showError(String message);
}
