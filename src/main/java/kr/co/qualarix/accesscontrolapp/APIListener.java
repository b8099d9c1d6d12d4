package kr.co.qualarix.accesscontrolapp;

/**
 * API passes 0 as resultCode for every failure it reports.
 */
public interface APIListener {

    // 응답을 성공적으로 받았을 경우
    public void onResponse(Object data, String code, int resultCode);

    // 응답을 받지 못했거나 응답 실패인 경우
    public void onFailure(int resultCode);
}
