/*
 * Describes one file to upload: local and remote paths, byte counters for progress, error state
 * and a resource type. The type decides the name segment from getTypePath and which of the image,
 * video or normal-file groups the file belongs to. RES_TYPE_DRIVE_NORMAL is in none of these three
 * groups, and RES_TYPE_GPS and RES_TYPE_DRIVE_COLLECT are only in the normal group.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

public class UploadInfo {
	public String localPath; // 本地源文件路径
	public String remotePath; // 远程文件路径
	public int resType = RES_TYPE_UNKNOWN; // 资源类型
	public long total = 0; // 文件源长度
	public long current = 0; // 当前传输的文件流长度
	public boolean isUploadErr = false; // 上传是否出错了
	public String des = ""; // 上传描述
	public long createTime;//文件创建的时间
	public String deviceUuid;
	public long duration;//时长
	public String imageAve; // 平均颜色值
	public boolean isAllowCompress = true; // 是否允许压缩
	/**
	 * 1L << 20 is 1,048,576 bytes.
	 */
	public long compressMaxLenght = (1L << 20); //压缩最大允许的大小，默认1M

	public static final int RES_TYPE_UNKNOWN = 0;
	public static final int RES_TYPE_IMG = 1;
	public static final int RES_TYPE_VIDEO = 2;
	public static final int RES_TYPE_GPS = 3;
	public static final int RES_TYPE_GPSIMG = 4;
	/**
	 * 收藏的片段
	 */
	public static final int RES_TYPE_DRIVE_COLLECT = 5;

	public static final int RES_TYPE_AVATAR = 6;

	/**
	 * 正常录制的片段
	 */
	public static final int RES_TYPE_DRIVE_NORMAL = 7;

	public UploadInfo() {
	}


	public static String getTypePath(int type) {
		// RES_TYPE_UNKNOWN and any unlisted value give "unknow".
		String path = "unknow";
		switch (type) {
			case RES_TYPE_IMG:
				path = "img";
				break;
			case RES_TYPE_VIDEO:
				path = "video";
				break;
			case RES_TYPE_DRIVE_COLLECT:
				path = "drive";
				break;
			case RES_TYPE_GPS:
				path = "gps";
				break;
			case RES_TYPE_GPSIMG:
				path = "gimg";
				break;
			case RES_TYPE_AVATAR:
				path = "avatar";
				break;
			case RES_TYPE_DRIVE_NORMAL:
				path = "normalDrive";
				break;
			default:
				break;
		}
		return path;
	}

	/**
	 * 是否图片文件
	 */
	public boolean isImageFile() {
		boolean isImg = false;
		switch (resType) {
			case UploadInfo.RES_TYPE_IMG:
			case UploadInfo.RES_TYPE_GPSIMG:
			case UploadInfo.RES_TYPE_AVATAR:
				isImg = true;
				break;
			default:
				break;
		}
		return isImg;
	}

	/**
	 * 是否图片文件
	 */
	public static boolean isImageFile(int res_type){
		// Lists the same three types as the instance isImageFile, so both must change together.
		boolean isImg = false;
		switch (res_type) {
			case UploadInfo.RES_TYPE_IMG:
			case UploadInfo.RES_TYPE_GPSIMG:
			case UploadInfo.RES_TYPE_AVATAR:
				isImg = true;
				break;
			default:
				break;
		}
		return isImg;
	}

	/**
	 * 是否视频文件
	 */
	public boolean isVideoFile() {
		boolean ret = false;
		switch (resType) {
			case UploadInfo.RES_TYPE_VIDEO:
				ret = true;
				break;
			default:
				break;
		}
		return ret;
	}

	/**
	 * 是否正常文件
	 */
	public boolean isNormalFile() {
		boolean ret = false;
		switch (resType) {
			// Unknown, GPS and collected-drive types count as normal files.
			case UploadInfo.RES_TYPE_UNKNOWN:
			case UploadInfo.RES_TYPE_GPS:
			case UploadInfo.RES_TYPE_DRIVE_COLLECT:
				ret = true;
				break;
			default:
				break;
		}
		return ret;
	}
	
}
