/*
 * Holds one mic seat: its position, status, occupant, role, score, selection flags and ps_type.
 */
package com.talriro.app.bean.croom

import com.talriro.app.bean.user.UserInfo

data class MicQueue(
    var position: Int,
    var status: Int,
    var user: UserInfo,
    var role: String,
    var score: Long,
    var isChose: Boolean,
    var ps_type: String,
    var isPick: Boolean
) {
    /**
     * Compares every field except isPick. Users are compared only by uid, so two entries with
     * different UserInfo objects but equal uids are equal, and a null uid matches only another
     * null uid.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MicQueue

        if (position != other.position) return false
        if (status != other.status) return false
        if (user == null && other.user != null)
            return false
        if (user != null && other.user == null)
            return false

        if(user!=null && other.user != null){
            if(user.uid != null && other.user.uid == null)
                return false
            if(user.uid == null && other.user.uid != null)
                return false
            if(user.uid != null && other.user.uid != null){
                if(!user.uid.equals(other.user.uid))
                    return false
            }
        }
        if (role != other.role) return false
        if (score != other.score) return false
        if (isChose != other.isChose) return false
        if (ps_type != other.ps_type) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are combined in declaration order with the multiplier 31. isPick is left out here
        // as well.
        var result = position
        result = 31 * result + status
        result = 31 * result + user.hashCode()
        result = 31 * result + role.hashCode()
        result = 31 * result + score.hashCode()
        result = 31 * result + isChose.hashCode()
        result = 31 * result + ps_type.hashCode()
        return result
    }
}
