/*
 * Holds one vehicle's plate, engine and frame numbers, brand, bound cities and violation records,
 * and derives display strings and violation totals from them. The bound cities live in
 * violationCitys as one comma-separated string of dash-separated entries: getViolationCityString
 * builds that string from ReportCity objects, and getViolationCitys parses it back. Fields marked
 * JsonIgnore stay out of JSON. writeToParcel and CREATOR must handle the same fields in the same
 * order, and both leave user and userSet out of the parcel. equals and hashCode identify a car by
 * engine number first, then frame number, then id.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.bririrex.app.sdk.bz.report.model.CarSeries;
import com.bririrex.app.sdk.bz.report.model.ReportCity;
import com.bririrex.app.sdk.bz.report.model.ViolationInfo;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * @Description: 车辆信息模型
 */
public class CarInfo implements Parcelable, Serializable {

    private static final long serialVersionUID = 5498189643612144457L;
    /** 蓝牌 */
    public static final int BLUE_PLATE = 0;
    /** 黄牌 */
    public static final int YELLOW_PLATE = 1;

    /** id */
    public long id = -1;
    /** 车牌号 */
    public String plate;
    /** 车牌类型 0：蓝牌  1：黄牌*/
    public int type = BLUE_PLATE;
    /** 车型code */
	public int brandCode;
	/** 车型描述 */
	public String brandDes;
	/** 引擎号 */
	public String engineNum;
	/** 车架号 */
	public String frameNum;
	/** 车关联的城市 */
	public String violationCitys;

    /** 车所属用户 */
    @JsonIgnore
    public User user;
    /** 绑定该车的用户列表 */
    @JsonIgnore
    public Set<User> userSet;

    /**违章信息*/
    @JsonIgnore
    public List<ViolationInfo> violationInfoList;
    
    /**车系列信息*/
    public CarSeries carSeries;

    /**车审核信息,0为审核通过*/
    @JsonIgnore
	public int status;
    
    /**车审核信息*/
    @JsonIgnore
    public String msg;
    
    /**
     * A plate longer than two characters splits into a two-character head and the rest, so
     * "AB12345" gives "AB" here and "12345" from getPlateNum. A plate of two or fewer characters
     * gives an empty head, and getPlateNum returns it whole.
     */
    @JsonIgnore
    public String getPlateHead() {
        return StringUtils.isEmpty(plate)?"":(plate.length() > 2?plate.substring(0, 2):"");
    }
    
    @JsonIgnore
    public String getPlateNum() {
        return StringUtils.isEmpty(plate)?"":(plate.length() > 2?plate.substring(2, plate.length()):plate);
    }
    
    @JsonIgnore
    public String getShowEngineNum() {
    	return StringUtils.isEmpty(engineNum)?"":engineNum;
    }
    
    @JsonIgnore
    public String getShowFrameNum() {
    	return StringUtils.isEmpty(frameNum)?"":frameNum;
    }
    
    /**
     * 未处理违章信息
     */
    @JsonIgnore
	public int getUnHandleNum() {
		// Counts entries that are neither handled nor marked as exceptions; a null list gives 0.
		int num = 0;
		if(violationInfoList != null) {
			for (ViolationInfo info : violationInfoList) {
				if(!info.isHandled()&&!info.isException()) {
					num++;
				}
			}
		}
		return num;
	}
    
	/**
	 * 已处理违章信息
	 */
    @JsonIgnore
	public int getHandleNum() {
		// Exception entries are counted here as long as they are handled, so this count and
		// getUnHandleNum need not add up to getAllViolationNum.
		int num = 0;
		if(violationInfoList != null) {
			for (ViolationInfo info : violationInfoList) {
				if(info.isHandled()) {
					num++;
				}
			}
		}
		return num;
	}
    
    /**
     * 全部违章信息
     */
    @JsonIgnore
	public int getAllViolationNum() {
		int num = 0;
		if(violationInfoList != null) {
			for (ViolationInfo info : violationInfoList) {
				if(!info.isException()) {
					num++;
				}
			}
		}
		return num;
	}
    
    /**
     * 未处理违章扣分
     */
    @JsonIgnore
	public int getUnHandlePoint() {
		// Sums violationPoints over every unhandled entry, exception entries included, so it can
		// take in entries that getUnHandleNum leaves out.
		int num = 0;
		if(violationInfoList != null) {
			for (ViolationInfo info : violationInfoList) {
				if(!info.isHandled()) {
					num += info.violationPoints;
				}
			}
		}
		return num;
	}
    
    /**
     * 未处理罚款
     */
    @JsonIgnore
	public int getUnHandleFine() {
		// Sums jkze into an int over every unhandled entry, with exception entries included as in
		// getUnHandlePoint.
		int num = 0;
		if(violationInfoList != null) {
			for (ViolationInfo info : violationInfoList) {
				if(!info.isHandled()) {
					num += info.jkze;
				}
			}
		}
		return num;
	}
    
    @JsonIgnore
    public String getViolationCitysString(){
    	return StringUtils.isEmpty(violationCitys)?"":violationCitys;
    }
    
    @JsonIgnore
    public boolean isInfoValid(){
    	// Any status of 0 or below counts as valid, so negative codes pass as well as the 0 that
    	// means approved.
    	return status<=0;
    }
    
    @JsonIgnore
    public String getViolationCitysShowString(){
    	return getViolationCityShowString(violationCitys);
    }
    
    @JsonIgnore
    public static String getViolationCityShowString(String cityString) {
    	List<ReportCity> cityStringList = getViolationCitys(cityString);
    	return getViolationCityShowString(cityStringList);
    }

    @JsonIgnore
    public static String getViolationCityShowString(List<ReportCity> cityList) {
    	// Each name gets one leading space, so cities A and B give " A B", including the space
    	// before A; a null or empty list gives an empty string.
    	StringBuilder sb = new StringBuilder();
		if(cityList != null && !cityList.isEmpty()) {
			for (ReportCity city : cityList) {
				sb.append(" ").append(city.cityname);
			}
		}
		return sb.toString();
    }

    @JsonIgnore
	public static ArrayList<ReportCity> getViolationCitys(String cityString) {
    	// The result is never null. Empty entries, as between ",,", are dropped because parserCity
    	// returns null for them.
    	ArrayList<ReportCity> cityList = new ArrayList<ReportCity>();
		if(!StringUtils.isEmpty(cityString)) {
			if(cityString.contains(",")) {
				String[] cityArray = cityString.split(",");
				for(int i=0;i<cityArray.length;i++) {
					ReportCity city = parserCity(cityArray[i]);
					if(city!=null) {
						cityList.add(city);
					}
				}
			} else {
				ReportCity city = parserCity(cityString);
				if(city!=null) {
					cityList.add(city);
				}
			}
		}
		return cityList;
	}
    
    /**
     * Reads one entry in the form getViolationCityString writes,
     * id-provinceid-enginenumlen-framenumlen-cityname, and keeps only parts 0, 1 and 4, so
     * "12-3-6-17-CityA" gives id 12, provinceid 3 and name "CityA". A name that itself contains a
     * dash keeps only its first piece. Text with no dash, or with fewer than five parts, becomes a
     * city whose name is the whole text. A non-numeric first or second part throws
     * NumberFormatException.
     */
    private static ReportCity parserCity(String cityStr){
    	ReportCity city = null;
		if(!StringUtils.isEmpty(cityStr)) {
			city = new ReportCity();
			if(cityStr.contains("-")) {
				String[] cityInfoArray = cityStr.split("-");
				if(cityInfoArray.length>=5) {
					city.id = Integer.valueOf(cityInfoArray[0]);
					city.provinceid = Integer.valueOf(cityInfoArray[1]);
					city.cityname = cityInfoArray[4];
				} else {
					city.cityname = cityStr;
				}
			} else {
				city.cityname = cityStr;
			}
		}
		return city;
    }

    @JsonIgnore
    public static String getViolationCityString(List<ReportCity> cityList) {
    	String cityString = "";
		if(cityList != null && !cityList.isEmpty()) {
			for(int i = 0; i<cityList.size();i++) {
				ReportCity city = cityList.get(i);
				// Writes all five parts, including the engine and frame number lengths that
				// parserCity does not read back. Entries are joined by commas, with no comma after
				// the last one.
				cityString += String.format("%s-%s-%s-%s-%s", city.id, city.provinceid, city.enginenumlen, city.framenumlen, city.cityname);
				if(i < cityList.size()-1) {
					cityString += ",";
				}
			}
		}
    	return cityString;
    }

    @JsonIgnore
	public void update(CarInfo info) {
		// A null argument leaves this object unchanged. Lists and objects are shared by reference
		// rather than copied, and userSet is not taken over.
		if(info != null){
	    	this.id = info.id;
	   		this.plate = info.plate;
	        this.type = info.type;
	        this.brandCode = info.brandCode;
	        this.brandDes = info.brandDes;
	        this.user = info.user;
	        this.engineNum = info.engineNum;
	        this.frameNum = info.frameNum;
	        this.violationCitys = info.violationCitys;
	        this.violationInfoList = info.violationInfoList;
	        this.carSeries = info.carSeries;
	        this.status = info.status;
	        this.msg = info.msg;
		}
	}

    private String removeNewline(String str){
        if(!StringUtils.isEmpty(str)){
            int start = 0,end = str.length() - 1;
            while((str.charAt(end) == '\r'
                    || str.charAt(end) == '\r'
                    || str.charAt(end) == '\n'
                    || str.charAt(end) == ' ')
                    && end > 0){
                end--;
            }
            while((str.charAt(start) == '\r'
                    || str.charAt(start) == '\r'
                    || str.charAt(start) == '\n'
                    || str.charAt(start) == ' ')
                    && end > start){
                start++;
            }
            str =  str.substring(start,end+1);
        }
        return str;
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the read order in CREATOR, so adding or moving a field means
		// changing both.
		dest.writeLong(id);
		dest.writeString(plate);
		dest.writeInt(type);
		dest.writeInt(brandCode);
		dest.writeString(brandDes);
		dest.writeString(engineNum);
		dest.writeString(frameNum);
		dest.writeString(violationCitys);
		dest.writeList(violationInfoList);
		dest.writeParcelable(carSeries, flags);
		dest.writeInt(status);
		dest.writeString(msg);
	}
	
	public static final Parcelable.Creator<CarInfo> CREATOR = new Parcelable.Creator<CarInfo>() {
		public CarInfo createFromParcel(Parcel in) {
			CarInfo info = new CarInfo();
			info.id = in.readLong();
			info.plate = in.readString();
			info.type = in.readInt();
			info.brandCode = in.readInt();
			info.brandDes = in.readString();
			info.engineNum = in.readString();
			info.frameNum = in.readString();
			info.violationCitys = in.readString();
			// Reads the violation list back as an ArrayList, whatever List type was written.
			info.violationInfoList = in.readArrayList(ViolationInfo.class.getClassLoader());
			info.carSeries = in.readParcelable(CarSeries.class.getClassLoader());
			info.status = in.readInt();
			info.msg = in.readString();
			return info;
		}

		public CarInfo[] newArray(int size) {
			return new CarInfo[size];
		}
	};

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o instanceof CarInfo) {
			CarInfo other = (CarInfo) o;
			// The engine number decides first: if this car has one, the other must have the same
			// one. When both engine numbers are empty, the frame numbers decide in the same way,
			// and the ids are compared only when all four numbers are empty. If one side has a
			// number the other lacks, the result is false, so a car with engine number "E1" never
			// equals one without an engine number, even when the ids match.
			if(StringUtils.isEmpty(this.engineNum)) {
				if(StringUtils.isEmpty(other.engineNum)) {
					if(StringUtils.isEmpty(this.frameNum)) {
						if(StringUtils.isEmpty(other.frameNum)) {
							return this.id == other.id;
						}
					} else {
						if(!StringUtils.isEmpty(other.frameNum) && this.frameNum.equals(other.frameNum)) return true;
					}
				}
			}else {
				if(!StringUtils.isEmpty(other.engineNum) && this.engineNum.equals(other.engineNum)) return true;
			}
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes what equals compares: the engine number, else the frame number, else the id.
		if (!StringUtils.isEmpty(engineNum)) return engineNum.hashCode();
		if (!StringUtils.isEmpty(frameNum)) return frameNum.hashCode();
		return (int) (id ^ (id >>> 32));
	}
}
