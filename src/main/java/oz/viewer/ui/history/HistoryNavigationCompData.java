package oz.viewer.ui.history;

/**
 * 바뀐 속성 값의 정보를 가지고 있다.
 */
public class HistoryNavigationCompData {
	private int page;											// 페이지 No
	private int zorder;											// 객체 zOrder
	public int id;												// 객체 아이디
	public int compType;										// 객체 종류
	public int docIndex;										// 문서 내에서의 index
	public String name;											// 객체명
	public String value;										// 변경된 속성 값
	public String srcValue;										// compType이 이미지(53)일 때 비교에 쓰는 원본 값
	public int version;											// 어떤 버전에서 변경 되었는지 기억
	public boolean selectedValue;								// 되돌리기 - 선택 처리용
	public boolean selectedValue2;
	public boolean selectedValueOriginal;
	public long compptr;										// 실제 객체 포인터 값을 저장한다.
	//--유니크 객체 아이디 관련
	private int uniqueKey = 0;									// 'page', 'zorder', 'compptr'의 값으로 만든 유니크 객체 값
	private String md5 = null;

	public HistoryNavigationCompData(int page, int zorder)
	{
		this.page = page;
		this.zorder = zorder;
	}
	public String getMD5()
	{
		if(md5==null)
		{
			// The result is cached on first use, so changing value afterwards leaves the old MD5
			// in place. A null result is not cached and is retried on the next call.
			md5 = HistoryNavigationUtil.getMD5(value);
		}
		
		return md5;
	}
	public int getPage()
	{
		return page;
	}
	/**
	 * page, zorder, compptr로 만든 객체의 유니크 값을 가진다.
	 * @return
	 */
	public int getUniqueCompId()
	{
		// Zero doubles as "not yet computed", so a string whose hash is really 0 is recomputed on
		// every call; the result is still the same.
		if(this.uniqueKey==0)
		{
			this.uniqueKey = getUniqueCompString().hashCode();
		}
		
		return this.uniqueKey;
	}
	public String getUniqueCompString()
	{
		// Example: page 3, zorder 7, compptr 1024 gives "3_7_1024". Since compptr is in the key,
		// set it before the first getUniqueCompId call, because that value is cached.
		return String.format("%d_%d_%d", this.page, this.zorder, this.compptr);
	}
	/**
	 * 객체의 zOrder 값을 가진다.
	 * @return
	 */
	public int getZOrder()
	{
		return this.zorder;
	}
	
	/**
	 * Compares only the identity fields and the content. Version and the selection flags are
	 * ignored, so the same object in two revisions can compare equal.
	 */
	public boolean isEqualValue(HistoryNavigationCompData target)
	{
		boolean result = false;
		String str1;
		String str2;
		if(target!=null)
		{
			if(this==target)
			{
				result = true;
			}else if(this.id==target.id &&
					this.docIndex==target.docIndex &&
					this.page==target.page &&
					this.compType==target.compType &&
					this.compptr==target.compptr){
				//두 값이 모두 비어 있을 경우
				if(this.value.isEmpty()==true && target.value.isEmpty()==true)
				{
					result = true;
				}else if(this.value.isEmpty()==target.value.isEmpty()){
					switch (this.compType) {
					// For type 53 the comparison uses srcValue, not value.
					case 53:
						str1 = this.srcValue;
						str2 = target.srcValue;
						break;
					case 82:
					case 89:
					case 57:
					case 58:
						// These types are compared by hash of value rather than the full string.
						str1 = this.getMD5();
						str2 = target.getMD5();
						//MD5를 생성하지 못한 경우 무조건 다르다고 처리한다.
						if(str1==null||str2==null)
						{
							return false;
						}
						
						break;
					default:
						str1 = this.value;
						str2 = target.value;
						break;
					}
					
					if(str1.equals(str2))
					{
						result = true;
					}
				}
			}
		}
		
		return result;
		
	}
	public void setSelectedValue(boolean value)
	{
		// Setting all three at once makes the current, pending and original selections match, so
		// the item is not counted as a revert target until one of them changes.
		selectedValue = selectedValue2 = selectedValueOriginal = value;
	}
}
