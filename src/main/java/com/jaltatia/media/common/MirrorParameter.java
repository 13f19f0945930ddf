package com.jaltatia.media.common;

public class MirrorParameter {
	public boolean verticalValue = false;	//上下镜像，true表示开启	
	public boolean horizontalValue = false;	//左右镜像，true表示开启 
	
	public MirrorParameter(){
		
	}
	
	/**
	 * 更新镜像参数
	 * @param parameter
	 * @return 如果参数有更新返回true, 否则false
	 */
	public boolean updateParameter(MirrorParameter parameter){
		// Returns true only if either flag differs; the new values are copied in either case.
		boolean ret = false;
		if (verticalValue != parameter.verticalValue || horizontalValue != parameter.horizontalValue) {
			ret = true;
		} else {
			ret = false;
		}
		verticalValue = parameter.verticalValue;
		horizontalValue = parameter.horizontalValue;
		return ret;
	}
	
	public MirrorParameter (boolean verticalValue, boolean horizontalValue) {
        this.verticalValue = verticalValue;
        this.horizontalValue = horizontalValue;
    }
}
